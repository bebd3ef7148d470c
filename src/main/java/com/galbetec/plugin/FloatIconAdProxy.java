/*
 * Gives callers one floating-icon ad API whether the ad comes from a class loaded through LightApp
 * or from the bundled UnifiedVivoFloatIconAdPlugin. The constructor chooses the backend once: if
 * PluginManager allows plugins and the loaded class can be instantiated, pluginObject is used;
 * otherwise adPlugin is built. Each public method forwards to adPlugin when it exists, else calls
 * a method on pluginObject by reflection, and does nothing when neither is set. Reflective
 * failures are logged through VADLog and swallowed, so callers never receive them.
 */
package com.galbetec.plugin;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginManager;

public class FloatIconAdProxy {
    private static final String TAG = StringDecryptor.decryptToString(new byte[]{}, 219);
    /**
     * Set only on the plugin path, and consulted only when adPlugin is null, because every method
     * tests adPlugin first.
     */
    private Object pluginObject;

    private UnifiedVivoFloatIconAdPlugin adPlugin;

    public FloatIconAdProxy(Activity context, AdParams adParams, UnifiedVivoFloatIconAdListener adListener) {
        if (PluginManager.shouldUsePlugin()) {
            Class pluginClass = LightApp.getInstance().loadPluginClass(context, ByteDecoder.decode(new byte[]{}, 76));
            try {
                // The Class array picks the constructor taking exactly (Activity, AdParams,
                // UnifiedVivoFloatIconAdListener), so the loaded class must declare that
                // signature.
                pluginObject = ReflectUtils.newInstance(pluginClass, new Class[] {Activity.class, AdParams.class, UnifiedVivoFloatIconAdListener.class}
                        , new Object[] {context, adParams, adListener});
                VADLog.d(TAG, StringDecryptor.decryptToString(new byte[]{}, 53));
            } catch (Throwable t) {
                // Catching Throwable, not just Exception, means linkage errors from the loaded
                // class also fall back to the bundled plugin instead of leaving the proxy with no
                // backend.
                VADLog.print(t);
                adPlugin = new UnifiedVivoFloatIconAdPlugin(context, adParams, adListener);
            }
        } else {
            adPlugin = new UnifiedVivoFloatIconAdPlugin(context, adParams, adListener);
        }
    }

    public void destroy() {
        if (adPlugin != null) {
            this.adPlugin.destroy();
        } else if (pluginObject != null) {
            try {
                // Null type and argument arrays target a method that takes no parameters.
                ReflectUtils.invokeMethod(pluginObject, ByteDecoder.decode(new byte[]{}, 11), null
                        , null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }


    public void showAd(Activity activity) {
        if (adPlugin != null) {
            this.adPlugin.showAd(activity);
        } else if (pluginObject != null) {
            String methodName = StringDecryptor.decryptToString(new byte[]{}, 234);
            try {
                ReflectUtils.invokeMethod(pluginObject, methodName, new Class[] {Activity.class}
                        , new Object[] {activity});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void showAd(Activity activity, int x, int y) {
        if (adPlugin != null) {
            this.adPlugin.showAd(activity, x, y);
        } else if (pluginObject != null) {
            String methodName = StringDecryptor.decryptToString(new byte[]{}, 161);
            try {
                // The int.class entries make the lookup match primitive int parameters; x and y
                // are autoboxed into the argument array and unboxed on invocation.
                ReflectUtils.invokeMethod(pluginObject, methodName, new Class[] {Activity.class, int.class, int.class}
                        , new Object[] {activity, x, y});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void loadAd() {
        if (adPlugin != null) {
            this.adPlugin.loadAd();
        } else if (pluginObject != null) {
            try {
                ReflectUtils.invokeMethod(pluginObject, StringDecryptor.decryptToString(new byte[]{}, 201), null
                        , null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

}
