/*
 * Gives a virtual-view node a NativeRatingView as its native widget and configures it from
 * template attributes. Star width, height and divider arrive as dp, rp or expression strings, are
 * stored in pixels, and in onParseValueFinished are scaled by mScaleFactor and pushed to the
 * native view with the mode and rating. All attribute keys are ids looked up by name in the
 * constructor rather than fixed numbers.
 */
package com.vivo.mobilead.unified.base.view;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.ByteDecoder;

import com.vivo.advv.Utils;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;

public class RatingBarView extends NativeViewBase {

    private NativeRatingView ratingView;
    private int ratingWidth;
    private int ratingHeight;
    private int ratingDivider;
    /**
     * Defaults of 4 for the rating and 1 for the mode stay until attributes replace them.
     */
    private float rating = 4f;
    private int ratingMode = 1;
    /**
     * These five ids are resolved once in the constructor and compared with every incoming key.
     */
    private int ratingWidthId;
    private int ratingHeightId;
    private int ratingDividerId;
    private int ratingId;
    private int ratingModeId;

    public RatingBarView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        ratingView = new NativeRatingView(context.forViewConstruction());
        // Assigning __mNative makes the base class use ratingView as this node's real view.
        __mNative = ratingView;
        ratingView.setDynamicCondition(context.getDynamicCondition());
        ratingView.setViewBase(this);
        StringLoader stringLoader = context.getStringLoader();
        ratingWidthId = stringLoader.getStringId(StringDecryptor.decryptToString(new byte[]{}, 246), false);
        ratingHeightId = stringLoader.getStringId(ByteDecoder.decode(new byte[]{}, 252), false);
        ratingDividerId = stringLoader.getStringId(StringDecryptor.decryptToString(new byte[]{}, 122), false);
        ratingId = stringLoader.getStringId(StringDecryptor.decryptToString(new byte[]{}, 50), false);
        ratingModeId = stringLoader.getStringId(StringDecryptor.decryptToString(new byte[]{}, 39), false);
    }

    @Override
    public void onParseValueFinished(float parentW) {
        super.onParseValueFinished(parentW);
        ratingView.setClickArea(mClickArea);
        // Stored pixels are scaled and truncated, e.g. 25 px with mScaleFactor 1.5 gives 37.5,
        // cast to 37.
        ratingView.setRatingWidth((int) (ratingWidth * mScaleFactor));
        ratingView.setRatingHeight((int) (ratingHeight * mScaleFactor));
        ratingView.setRatingDivider((int) (ratingDivider * mScaleFactor));
        ratingView.setRatingMode(ratingMode);
        ratingView.setRating(rating);
    }

    @Override
    public boolean setAttribute(int key, float value) {
        // Dimensions go from dp to pixels; the rating is kept as a raw float, so 3.5 stays 3.5.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (key == ratingWidthId) {
                ratingWidth = Utils.dp2px(value);
            } else if (key == ratingHeightId) {
                ratingHeight = Utils.dp2px(value);
            } else if (key == ratingDividerId) {
                ratingDivider = Utils.dp2px(value);
            } else if (key == ratingId) {
                rating = value;
            } else {
                return ret;
            }
            return true;
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, int value) {
        // Only the three dimensions are converted here, from dp to pixels.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (key == ratingWidthId) {
                ratingWidth = Utils.dp2px(value);
            } else if (key == ratingHeightId) {
                ratingHeight = Utils.dp2px(value);
            } else if (key == ratingDividerId) {
                ratingDivider = Utils.dp2px(value);
            } else {
                if (key == ratingModeId) {
                    ratingMode = value;
                }
                return ret;
            }
            return true;
        }
        return ret;
    }

    @Override
    public boolean setAttribute(int key, String value) {
        // Only expression values (Utils.isEL) are recorded in mViewCache; a literal string for a
        // matched key is reported as handled but not stored.
        boolean ret = super.setAttribute(key, value);
        if (!ret) {
            if (key == ratingWidthId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, ratingWidthId, value, 1);
                }
            } else if (key == ratingHeightId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, ratingHeightId, value, 1);
                }
            } else if (key == ratingDividerId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, ratingDividerId, value, 1);
                }
            } else if (key == ratingId) {
                if (Utils.isEL(value)) {
                    mViewCache.put(this, ratingId, value, 1);
                }
            } else {
                return ret;
            }
            return true;
        }
        return ret;
    }

    @Override
    public boolean setRPAttribute(int key, int value) {
        // Same dimensions as the dp path but converted with rp2px; rating and mode keys return
        // false here.
        boolean ret = super.setRPAttribute(key, value);
        if (!ret) {
            if (key == ratingWidthId) {
                ratingWidth = rp2px(value);
            } else if (key == ratingHeightId) {
                ratingHeight = rp2px(value);
            } else if (key == ratingDividerId) {
                ratingDivider = rp2px(value);
            } else {
                return false;
            }
            return true;
        }
        return ret;
    }

    /**
     * Factory used by the framework to build a new RatingBarView for each call.
     */
    public static class RatingBarViewBuilder implements ViewBase.IBuilder {
        @Override
        public ViewBase build(VafContext context, ViewCache cache) {
            return new RatingBarView(context, cache);
        }
    }
}
