package ad.nativeexpress.view;

import ads.AdParam;

import android.support.util.QyLhVLhmO;

import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

/**
 * Icon-ad callbacks bound to one FloatIconAgent and one AdParam. Both are final and cannot change
 * after construction.
 */
public class FloatIconAdListener implements UnifiedVivoFloatIconAdListener {

    public final FloatIconAgent agent;
    public final AdParam adParam;

    static {
        QyLhVLhmO.classes3Init0(160);
    }

    public FloatIconAdListener(FloatIconAgent agent, AdParam adParam) {
        this.agent = agent;
        this.adParam = adParam;
    }

    @Override
    public native void onAdFailed(VivoAdError galbeTecError);

    @Override
    public native void onAdReady();

    @Override
    public native void onAdShow();

    @Override
    public native void onAdClick();

    @Override
    public native void onAdClose();
}
