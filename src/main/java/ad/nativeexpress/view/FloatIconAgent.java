package ad.nativeexpress.view;

import ad.platform.core.model.AdOpenListener;
import ads.AdParam;

import android.support.util.QyLhVLhmO;
import android.util.SparseArray;

import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;

public class FloatIconAgent {

    /**
     * Always null, as a static final constant.
     */
    private static final String TAG = null;
    /**
     * Icon ads are keyed by int, not by AdParam.
     */
    private SparseArray<UnifiedVivoFloatIconAd> iconAdArray = new SparseArray<>();
    private UnifiedVivoFloatIconAd unifiedVivoFloatIconAd;
    private AdParam tADParam;
    /**
     * Defaults to false, while canLoadIconAD below starts true.
     */
    private boolean openADed;

    private boolean canLoadIconAD = true;

    static {
        QyLhVLhmO.classes3Init0(24);
    }

    public native void onDestroy();
    public native void loadIconAD(AdParam adParam);
    public native void openIconAd(AdParam adParam,AdOpenListener adOpenListener);
    public native void closeIconAd(AdParam adParam);
    public native void clearTimeOutAd(AdParam adParam);

}
