package ad.nativeexpress.view;

import ads.AdCache;
import ad.platform.core.model.AdOpenListener;
import ads.AdParam;

import app.crypto.strings.StringDecryptor;

import android.support.util.QyLhVLhmO;
import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point that holds the vivo ad agents. All behaviour is in native methods, so the fields
 * below are the state those methods share.
 */
public class GalbeTecManager {

    private final int RESUME = 1;

    /**
     * Starts null; getInstance is the only accessor declared here.
     */
    private static GalbeTecManager mInstance = null;

    private VivoNativeExpressView mVivoNativeAgent;
    private JsonValueBase mVivoNativeMAgent;
    private VivoPlaqueAgent mVivoPlaqueAgent;
    private VivoSplashAgent mVivoSplashAgent;
    private VivoAgent mVivoAgent;
    private FloatIconAgent mVivoIconAgent;
    private RewardVideoAgent mVivoVideoAgent;

    /**
     * Starts true for every new instance.
     */
    private boolean isFirstSplash = true;

    private Map<String, AdParam> adParamMap = new HashMap<String, AdParam>();
    private AdParam splashParam;

    public static native GalbeTecManager getInstance();

    public native void initSDK(AdCache adCache);

    public native boolean init();

    public native void openAD(AdParam adParam, AdOpenListener listener);

    public native void closeAD(AdParam adParam);

    public native void loadAD(AdParam adParam);

    public native void onResume();

    public native void onPause();

    public native void onDestroy();

    public native boolean onBackPressed();

    public native void dispatchTouchEvent(MotionEvent ev);

    public native void openSplash(AdParam adParam,String key);

    /**
     * Overload that takes raw strings instead of a prepared AdParam.
     */
    public native void openSplash(String codeId,String key,String password,String sniffer);

    public native void clearTimeOutAd(AdParam adParam);

    static {
        // Runs once at class initialization, before TAG below is assigned, because static
        // initializers run in source order.
        QyLhVLhmO.classes3Init0(25);
    }

    /**
     * Public and not final, so any caller can reassign it.
     */
    public static String TAG = StringDecryptor.decryptToString(new byte[]{104, 79, 50, 98, 57, 76, 88, 82, 110, 80, 50,
            84, 56, 112, 88, 119, 103, 103, 61, 61, 10}, 210);
}
