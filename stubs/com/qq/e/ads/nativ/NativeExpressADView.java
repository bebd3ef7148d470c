/*
 * Stand-in for the GDT ad SDK's express ad view (outside code, not in the first commit): a
 * plain FrameLayout; the stand-in never loads one, so nothing creates it but a caller.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    private int bidECPM;

    public NativeExpressADView(Context context) {
        super(context);
    }

    public void setBidECPM(int price) {
        bidECPM = price;
    }

    /**
     * This is empty, while the real view renders and reports through the listener.
     */
    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }
}
