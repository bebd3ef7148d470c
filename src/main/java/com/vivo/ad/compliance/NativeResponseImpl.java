/*
 * Base native ad response that sends a bidding outcome report at most once and can draw a close
 * button over the ad container. The isReported flag is shared by reportEvent, sendWinNotification
 * and sendLossNotification, so whichever of them reports first blocks the others. bindCloseButton
 * must run before updateClosePosition, because moving the button does nothing while no button or
 * layout params exist. Both close-button methods do nothing unless PluginManager returns plugin
 * info that is enabled. getPrice turns a missing or unusable item into negative codes instead of a
 * price.
 */
package com.vivo.ad.compliance;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.ClosePosition;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.manager.PluginManager;
import com.vivo.mobilead.model.PluginInfo;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ResourceUtils;
import com.vivo.mobilead.util.VADLog;

public abstract class NativeResponseImpl implements NativeResponse {
    private ImageView imgCloseButton;
    private FrameLayout.LayoutParams layoutParams;
    /**
     * Set by the first reportEvent call, so every later report request on this response is
     * skipped.
     */
    private volatile boolean isReported;
    public AdInfo adItem;
    public NativeAdListener listener;
    public boolean enableBid;

    public NativeResponseImpl(AdInfo adItem, NativeAdListener listener) {
        this.listener = listener;
        this.adItem = adItem;
        // Bidding is on only when an item exists and reports isStyleOne.
        this.enableBid = adItem != null && adItem.isStyleOne();
    }

    /**
     * Sends the URL report and then the outcome report, both at most once for this response.
     */
    public void reportEvent(AdInfo adInfo, boolean isFull, int winPrice, int loseReason, int successReportUrl, String failReportUrl) {
        if (!isReported) {
            isReported = true;
            AdReportUtils.reportUrl(adInfo, isFull, winPrice, loseReason, null);
            AdReportUtils.reportAdOutcome(adInfo, isFull, winPrice, loseReason, successReportUrl, failReportUrl, null);
        }
    }

    public void updateClosePosition(ClosePosition closePosition) {
        PluginInfo currentPlugin = PluginManager.getInstance().getPluginInfo();
        if (currentPlugin == null || !currentPlugin.isEnabled()) {
            return;
        }
        if (imgCloseButton == null || layoutParams == null) {
            return;
        }
        // The same offset is used as the margin on whichever side the button is moved to.
        int offset = DensityUtils.dip2px(imgCloseButton.getContext(), 8f);
        // Only the margin on the new side is written, so a margin from an earlier position stays.
        // For example, RIGHT_TOP followed by LEFT_TOP leaves both margins set. A null or unlisted
        // position keeps the old gravity but still reapplies the params.
        if (closePosition == ClosePosition.LEFT_TOP) {
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            layoutParams.leftMargin = offset;
        } else if (closePosition == ClosePosition.RIGHT_TOP) {
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
            layoutParams.rightMargin = offset;
        } else if (closePosition == ClosePosition.LEFT_BOTTOM) {
            layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            layoutParams.leftMargin = offset;
        } else if (closePosition == ClosePosition.RIGHT_BOTTOM) {
            layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
            layoutParams.rightMargin = offset;
        }
        imgCloseButton.setLayoutParams(layoutParams);
    }

    public void bindCloseButton(VivoNativeAdContainer container, View.OnClickListener clickListener) {
        if (container == null) {
            return;
        }
        Context context = container.getContext();
        PluginInfo currentPlugin = PluginManager.getInstance().getPluginInfo();
        if (currentPlugin == null || !currentPlugin.isEnabled()) {
            return;
        }
        // The old button is removed before a new one is made, so binding again does not stack
        // buttons in the container.
        if (imgCloseButton != null) {
            container.removeView(imgCloseButton);
            imgCloseButton = null;
        }
        if (context == null) {
            return;
        }
        imgCloseButton = new ImageView(context);
        Bitmap bitmap = ResourceUtils.getBitmap(context, ByteDecoder.decode(new byte[]{}, 70));
        imgCloseButton.setImageBitmap(bitmap);
        // Layout params are created only once and then reused, so a position chosen through
        // updateClosePosition survives a rebind. The default is a square of 16 in each direction,
        // placed top-right with a right margin of 8, with both passed through dip2px.
        if (layoutParams == null) {
            int size = DensityUtils.dip2px(context, 16f);
            int margin = DensityUtils.dip2px(context, 8f);
            layoutParams = new FrameLayout.LayoutParams(size, size);
            layoutParams.rightMargin = margin;
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        }
        imgCloseButton.setLayoutParams(layoutParams);
        imgCloseButton.setOnClickListener(clickListener);
        container.addView(imgCloseButton);
    }

    @Override
    public int getPrice() {
        // The error codes are checked in order: no item gives -2001, a repeat count of 0 gives
        // -2002, and a negative size gives -2003. An item with repeat count 1 and size 500 returns
        // 500.
        if (adItem == null) {
            return -2001;
        }
        if (adItem.getRepeatCount() == 0) {
            return -2002;
        }
        if (adItem.getSize() < 0) {
            return -2003;
        }
        return adItem.getSize();
    }

    @Override
    public String getPriceLevel() {
        // Returns an empty string, not null, when the item or its package name is missing.
        return (adItem == null || adItem.getPackageName() == null) ? "" : adItem.getPackageName();
    }

    @Override
    public void sendLossNotification(int reason, int winPrice, int loseReason, String failReportUrl) {
        // Items with repeat count 0 never report a loss.
        if (adItem == null || adItem.getRepeatCount() == 0) {
            return;
        }
        if (!isReported) {
            // reason goes into reportEvent's loseReason slot, and loseReason goes into the int
            // slot after it.
            reportEvent(adItem, false, winPrice, reason, loseReason, failReportUrl);
        }
    }

    @Override
    public void sendWinNotification(int winPrice) {
        if (adItem == null || adItem.getRepeatCount() == 0 || isReported) {
            return;
        }
        int price = winPrice;
        // With repeat count 2, the winning price is accepted only in the range (0, size] and is
        // stored as the item status. For example, with size 100, a price of 150 logs a warning,
        // calls onNoAD with code 402136, and is still reported as 150.
        if (adItem.getRepeatCount() == 2) {
            if (winPrice > 0 && winPrice <= adItem.getSize()) {
                adItem.setStatus(price);
            } else {
                String message = ByteDecoder.decode(new byte[]{}, 136) + winPrice + ByteDecoder.decode(new byte[]{}, 47);
                VADLog.w(StringDecryptor.decryptToString(new byte[]{}, 212), message);
                NativeAdListener nativeAdListener = listener;
                if (nativeAdListener != null) {
                    nativeAdListener.onNoAD(new AdError(402136, ByteDecoder.decode(new byte[]{}, 32), null, null));
                }
            }
        } else if (adItem.getRepeatCount() == 1) {
            price = adItem.getSize();
            adItem.setStatus(adItem.getSize());
        }
        // Reported as a full (win) outcome with zero for both loss-related ints.
        reportEvent(adItem, true, price, 0, 0, null);
    }
}
