package ad.nativeexpress.view;

import ads.AdParam;

import android.support.util.QyLhVLhmO;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class RewardVideoMediaListener implements MediaListener {

    public final AdParam adParam;

    static {
        QyLhVLhmO.classes3Init0(146);
    }

    /**
     * Only adParam is kept and the agent argument is dropped. Video callbacks can reach the
     * AdParam through this object but not the agent.
     */
    public RewardVideoMediaListener(RewardVideoAgent agent, AdParam adParam) {
        this.adParam = adParam;
    }

    @Override
    public native void onVideoStart();

    @Override
    public native void onVideoPlay();

    @Override
    public native void onVideoPause();

    @Override
    public native void onVideoCompletion();

    @Override
    public native void onVideoError(VivoAdError galbeTecError);

    @Override
    public native void onVideoCached();
}
