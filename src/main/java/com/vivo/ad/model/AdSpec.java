/*
 * Derives a display spec from an AdItem: it is valid only for video items, and its label, score
 * and mode come from the item's click style config. Start and end values are set later through
 * setters, and the getters clamp negatives to 0 and store the clamped value.
 */
package com.vivo.ad.model;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

public class AdSpec {
    private boolean valid;
    private double startValue;
    private double endValue;
    private String label;
    private double score;
    private int mode;

    public AdSpec(AdItem item) {
        if (item != null) {
            valid = item.isVideo();
            AdStyleConfig adStyleConfig = item.getClickStyle();
            if (adStyleConfig != null) {
                String radius = String.valueOf(adStyleConfig.getRadius());
                // When both max sizes are present (neither is -1), the label joins max width and
                // max height with a separator string from ByteDecoder; otherwise it falls back to
                // the radius as text.
                label = adStyleConfig.getMaxWidth() != -1 && adStyleConfig.getMaxHeight() != -1
                        ? adStyleConfig.getMaxWidth() + ByteDecoder.decode(new byte[]{}, 172) + adStyleConfig.getMaxHeight()
                        : radius;

                score = adStyleConfig.getPaddingX();
                mode = adStyleConfig.getMode();
            }
        }
    }

    public String getLabel() {
        return label;
    }

    public void setStartValue(double startValue) {
        this.startValue = startValue;
    }

    public double getScore() {
        return score;
    }

    public void setEndValue(double endValue) {
        this.endValue = endValue;
    }

    public double getStartValue() {
        if (startValue < 0) {
            startValue = 0;
        }
        return startValue;
    }

    public double getEndValue() {
        if (endValue < 0) {
            endValue = 0;
        }
        return endValue;
    }

    public boolean isAvailable() {
        // Mode 1 needs both values positive, and any other mode needs only one. The raw fields are
        // read here rather than the clamping getters, which gives the same result because
        // negatives fail either test.
        if (mode == 1)
            return valid && startValue > 0 && endValue > 0;
        else
            return valid && (startValue > 0 || endValue > 0);
    }

    @Override
    public String toString() {
        return ByteDecoder.decode(new byte[]{}, 8) + valid +
                ByteDecoder.decode(new byte[]{}, 160) + startValue +
                StringDecryptor.decryptToString(new byte[]{}, 238) + endValue +
                StringDecryptor.decryptToString(new byte[]{}, 57) + label +
                ByteDecoder.decode(new byte[]{}, 157) + score +
                ByteDecoder.decode(new byte[]{}, 99) + mode +
                "}";
    }
}
