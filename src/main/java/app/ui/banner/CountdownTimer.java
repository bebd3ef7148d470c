/*
 * An Android CountDownTimer that keeps the CountdownBannerView it belongs to. Its tick and finish
 * callbacks are native.
 */
package app.ui.banner;

import android.os.CountDownTimer;
import android.support.util.QyLhVLhmO;

public class CountdownTimer extends CountDownTimer {

    public final CountdownBannerView host;
    static {
        QyLhVLhmO.classes2Init0(249);
    }

    /**
     * For example, (view, 5000, 1000) ticks about once a second and finishes about 5000 ms after
     * start().
     */
    public CountdownTimer(CountdownBannerView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

        // Set after super, but this is safe, because CountDownTimer makes no callbacks until
        // start() is called, and the constructor never calls it.
        this.host = view;
    }

    @Override
    public native void onTick(long millisUntilFinished);

    @Override
    public native void onFinish();
}
