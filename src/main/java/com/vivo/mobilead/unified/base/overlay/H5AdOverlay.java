/*
 * Builds a full-screen overlay inside a caller's RelativeLayout from four views: an opaque mask,
 * an H5WebView, a tag view and an optional close button. The constructor creates and styles every
 * view once; attachTo then adds whichever are missing, and detach removes them all. Add order sets
 * the drawing order, so the tag and close button sit above the web page, which sits above the
 * mask. Ad data, callbacks and the pause, resume and destroy calls are passed straight on to the
 * web view.
 */
package com.vivo.mobilead.unified.base.overlay;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdInfoView;
import com.vivo.mobilead.cache2.PageCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.player.MediaCallback;
import com.vivo.mobilead.util.AdUtils;
import com.vivo.mobilead.util.DensityUtils;

public class H5AdOverlay {
    private View maskView;
    private H5WebView webView;
    private TextView closeButton;
    private String closeLabel;
    private AdInfoView tagView;

    public H5AdOverlay(Context context) {
        // The label must be set before initViews runs, because initViews copies it into the close
        // button; the other order would leave the button text null.
        this.closeLabel = ByteDecoder.decode(new byte[]{}, 54);
        this.initViews(context);
    }

    private void initViews(Context context) {
        // -1 is MATCH_PARENT, so the mask covers the whole parent, and the colour -1 is opaque
        // white, which hides whatever lies beneath.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        this.maskView = new View(context);
        this.maskView.setBackgroundColor(-1);
        this.maskView.setLayoutParams(params);
        // Each view gets a new LayoutParams object, because sharing one would let rules added for
        // a later view move an earlier one too.
        params = new RelativeLayout.LayoutParams(-1, -1);
        this.webView = new H5WebView(context);
        this.webView.setLayoutParams(params);
        this.closeButton = new TextView(context);
        GradientDrawable drawable = new GradientDrawable();
        // Shape 0 is a rectangle; with a 12.67dp radius on a 25.33dp-high button, the corners
        // round into a pill.
        drawable.setShape(0);
        drawable.setColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 220)));
        drawable.setStroke(1, Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 37)));
        drawable.setCornerRadius(DensityUtils.dip2px(context, 12.67F));
        this.closeButton.setText(this.closeLabel);
        this.closeButton.setTextSize(1, 12.0F);
        // Text size unit 1 is dip, and gravity 17 centres the label both ways.
        this.closeButton.setGravity(17);
        this.closeButton.setTextColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 187)));
        this.closeButton.setBackground(drawable);
        int width = DensityUtils.dip2px(context, 54.67F);
        int height = DensityUtils.dip2px(context, 25.33F);
        params = new RelativeLayout.LayoutParams(width, height);
        // align to the parent's top right corner
        params.addRule(11);
        params.addRule(10);
        // When AdUtils.getOrientation returns 1 the right margin is 20dp; for any other value it
        // is 24.66dp.
        params.rightMargin = AdUtils.getOrientation(context) == 1 ? DensityUtils.dip2px(context, 20.0F) : DensityUtils.dip2px(context, 24.66F);
        params.topMargin = DensityUtils.dip2px(context, 19.33F);
        this.closeButton.setLayoutParams(params);
        this.tagView = new AdInfoView(context);
        drawable = new GradientDrawable();
        drawable.setShape(0);
        drawable.setColor(Color.parseColor(ByteDecoder.decode(new byte[]{}, 55)));
        drawable.setStroke(1, Color.parseColor(StringDecryptor.decryptToString(new byte[]{}, 126)));
        drawable.setCornerRadius(DensityUtils.dip2px(context, 3.0F));
        this.tagView.setBackground(drawable);
        this.tagView.setTextStyle(10, -1);
        // -2 is WRAP_CONTENT, so the tag sizes to its content, offset 20dp from the left and 25dp
        // from the top.
        params = new RelativeLayout.LayoutParams(-2, -2);
        // align to the parent's top left corner
        params.addRule(10);
        params.addRule(9);
        params.leftMargin = DensityUtils.dip2px(context, 20.0F);
        params.topMargin = DensityUtils.dip2px(context, 25.0F);
        this.tagView.setLayoutParams(params);
    }

    public void destroy() {
        if (this.webView != null) {
            this.webView.destroy();
        }

    }

    public void setFrom(int from) {
        if (this.webView != null) {
            this.webView.setFrom(from);
        }

    }

    public void setCloseListener(View.OnClickListener listener) {
        if (this.closeButton != null) {
            this.closeButton.setOnClickListener(listener);
        }

    }

    /**
     * Removing a view that is not a child does nothing, so calling this twice, or before attachTo,
     * leaves the layout unchanged.
     */
    public void detach(RelativeLayout rl) {
        if (rl != null) {
            rl.removeView(this.maskView);
            rl.removeView(this.webView);
            rl.removeView(this.tagView);
            rl.removeView(this.closeButton);
        }

    }

    /**
     * Each view is added only if it is not already a child, so repeated calls add no duplicates.
     */
    public void attachTo(RelativeLayout rl, boolean showCloseButton) {
        if (rl != null) {
            if (rl.indexOfChild(this.maskView) < 0) {
                rl.addView(this.maskView);
            }

            if (rl.indexOfChild(this.webView) < 0) {
                rl.addView(this.webView);
                // Loading starts only when the web view is newly added, so reattaching after
                // detach starts it again, but a repeat attach does not.
                this.webView.setPreloadFlag(0);
                this.webView.startLoading();
            }

            if (rl.indexOfChild(this.tagView) < 0) {
                rl.addView(this.tagView);
            }

            if (showCloseButton) {
                if (rl.indexOfChild(this.closeButton) < 0) {
                    rl.addView(this.closeButton);
                }
            } else if (rl.indexOfChild(this.closeButton) >= 0) {
                rl.removeView(this.closeButton);
            }

        }
    }

    public void loadAd(AdInfo ad, String picUrl, BackUrlInfo info, int interactionType, int relativeType) {
        // The smart H5 flag is set before the ad is passed on, so the web view has it when loadAd
        // runs.
        this.webView.setSmartH5(true);
        this.webView.loadAd(ad, picUrl, info, interactionType, relativeType);
    }

    public void setWebCallback(MediaCallback webcallback) {
        this.webView.setWebCallback(webcallback);
    }

    public void reportAction(String token, String url, String des) {
        if (this.tagView != null) {
            // The bitmap is fetched from PageCache by token each time and bound to the tag with
            // the given url and description.
            this.tagView.bindData(PageCache.getInstance().getBitmap(token), url, des);
        }

    }

    public void resume() {
        if (this.webView != null) {
            this.webView.resumeContent();
        }

    }

    public boolean isAttached(RelativeLayout rl) {
        if (rl == null) {
            return false;
        } else {
            // Only the web view counts as proof of attachment; the other three views are not
            // checked.
            return this.webView != null && rl.indexOfChild(this.webView) >= 0;
        }
    }

    public void pause() {
        if (this.webView != null) {
            this.webView.pauseContent();
        }

    }
}
