/*
 * Tests whether a rectangle given by its edges matches a stored frame (x, y, width and height)
 * within a tolerance, all read as ints from JSON. matches turns the edges into a width and a
 * height, then accepts either an exact match or one where every component is within tolerance.
 */
package com.vivo.ad.model;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONObject;

public class FrameMatcher implements Serializable {
    private int x;
    private int y;
    private int width;
    private int height;

    /**
     * The largest absolute difference allowed per component; if it is negative, the tolerance
     * check can never pass and only an exact match succeeds.
     */
    private int tolerance;

    public FrameMatcher(JSONObject jsonObject) {
        x = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 204), jsonObject);
        y = JsonParserUtil.getInt(ByteDecoder.decryptToString(new byte[]{}, 191), jsonObject);
        width = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 157), jsonObject);
        height = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 42), jsonObject);
        tolerance = JsonParserUtil.getInt(StringDecryptor.decryptToString(new byte[]{}, 148), jsonObject);
    }

    private boolean matchesExactly(int x, int y, int width, int height) {
        return Objects.equals(this.x, x) && Objects.equals(this.y, y) &&
                Objects.equals(this.width, width) && Objects.equals(this.height, height);
    }

    private boolean matchesWithinTolerance(int x, int y, int width, int height) {
        // Example: stored (10, 20, 100, 50) with tolerance 2 accepts the candidate (11, 20, 99,
        // 52), because the differences are 1, 0, 1 and 2.
        return Math.abs(this.x - x) <= tolerance &&
                Math.abs(this.y - y) <= tolerance &&
                Math.abs(this.width - width) <= tolerance &&
                Math.abs(this.height - height) <= tolerance;
    }

    public boolean matches(int left, int top, int right, int bottom) {
        // Inverted rectangles are rejected before any comparison is made.
        if (right < left || bottom < top) return false;
        // Example: left 10 and right 110 give a width of 100, which is compared against the stored
        // width.
        int width = Math.abs(right - left);
        int height = Math.abs(bottom - top);
        return matchesExactly(left, top, width, height) || matchesWithinTolerance(left, top, width, height);
    }
}
