/*
 * Wraps a native express ad so callers can create and load it without knowing whether a
 * LightApp-loaded plugin class or the bundled UnifiedVivoNativeExpressAdPlugin serves it. The
 * constructor picks the backend once, preferring the plugin and falling back to the bundled class
 * if instantiation throws anything. loadAd forwards to whichever backend was chosen and logs any
 * reflective failure.
 */
package com.galbetec.plugin;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginManager;

public class NativeExpressAdProxy {
    private static final String TAG = StringDecryptor.decryptToString(new byte[]{}, 88);
    private Class pluginClass;

    private Object pluginObject;
    private UnifiedVivoNativeExpressAdPlugin adPlugin;


    public NativeExpressAdProxy(Activity context, AdParams adParams, UnifiedVivoNativeExpressAdListener adListener) {
        if (PluginManager.shouldUsePlugin()) {
            pluginClass = LightApp.getInstance().loadPluginClass(context,
                    StringDecryptor.decryptToString(new byte[]{}, 67));

            try {
                // Needs a public constructor taking exactly (Activity, AdParams,
                // UnifiedVivoNativeExpressAdListener); a missing constructor or null class is
                // caught below.
                pluginObject = pluginClass.getConstructor(Activity.class, AdParams.class, UnifiedVivoNativeExpressAdListener.class)
                        .newInstance(context, adParams, adListener);
                VADLog.d(TAG, ByteDecoder.decode(new byte[]{}, 212));
            } catch (Throwable t) {
                VADLog.print(t);
                // From here on adPlugin wins in loadAd, so pluginObject is never touched.
                adPlugin = new UnifiedVivoNativeExpressAdPlugin(context, adParams, adListener);
            }
        } else {
            adPlugin = new UnifiedVivoNativeExpressAdPlugin(context, adParams, adListener);
        }
    }

    public void loadAd() {
        if (adPlugin != null) {
            adPlugin.loadAd();
        } else {
            // Both fields are checked because pluginClass can be set while instantiation failed.
            if (pluginClass != null && pluginObject != null) {
                String methodName = StringDecryptor.decryptToString(new byte[]{}, 42);
                try {
                    // Null arrays select a method with no parameters.
                    ReflectUtils.invokeMethod(pluginObject, methodName, null, null);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

}
