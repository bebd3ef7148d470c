package ad.nativeexpress.view;

import ad.platform.core.model.AdOpenListener;
import ads.AdParam;

import android.support.util.QyLhVLhmO;
import android.util.SparseArray;
import android.view.View;

import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

public class RewardVideoAgent {

    /**
     * A new agent starts with ready and playable true and rewarded false.
     */
    public boolean ready = true;

    /**
     * Last touch-down coordinates. Both stay 0 until something sets them.
     */
    public float downX = 0;
    public float downY = 0;
    public boolean rewarded = false;
    /**
     * Loaded reward ads are keyed by int, not by AdParam.
     */
    public SparseArray<UnifiedVivoRewardVideoAd> videoAds = new SparseArray<>();
    public boolean playable = true;

    static {
        QyLhVLhmO.classes3Init0(570);
    }

    public native void O0ooo0(AdParam adParam);

    public native void O0O0oO();

    public native void oOo0O();

    public native void ooO0o0OO(AdParam adParam, AdOpenListener itemOpenListener);

    public native void o0oOo(AdParam adParam);

    public native boolean O0OooO();

    public native void oo0OOO(AdParam adParam);

    public final native View ooo0oO0();

    public final native String OoOO(UnifiedVivoRewardVideoAd unifiedVivoRewardVideoAd, boolean downEventSent, AdParam playType);

    public final native void o0ooOOOO(AdParam adParam, boolean down, String type);

    public final native void OOO0o0();

    public final native void o0OOO0OO(View view, float x, float y);
}
