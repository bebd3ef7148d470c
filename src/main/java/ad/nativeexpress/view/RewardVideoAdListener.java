package ad.nativeexpress.view;

import ads.AdParam;

import android.support.util.QyLhVLhmO;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * vivo reward-video callbacks for one agent and AdParam pair. Neither field can be swapped, so
 * each AdParam needs its own listener.
 */
public class RewardVideoAdListener implements UnifiedVivoRewardVideoAdListener {

    public final RewardVideoAgent agent;
    public final AdParam adParam;

    static {
        QyLhVLhmO.classes3Init0(549);
    }

    public RewardVideoAdListener(RewardVideoAgent agent, AdParam adParam) {
        this.agent = agent;
        this.adParam = adParam;
    }

    @Override
    public native void onAdFailed(VivoAdError galbeTecError);

    @Override
    public native void onAdClose();

    @Override
    public native void onAdShow();

    @Override
    public native void onAdClick();

    @Override
    public native void onRewardVerify();

    @Override
    public native void onAdReady();

}
