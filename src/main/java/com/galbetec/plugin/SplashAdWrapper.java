/*
 * Wraps a splash ad so that callers drive one object, whether it comes from a class loaded through
 * LightApp or from the bundled ProVivoSplashAdPlugin. Creation happens in initPlugin, not a
 * constructor, and initPlugin must run before loadAd or destroyAd; until then both do nothing
 * because neither field is set. A failed plugin construction falls back to the bundled class, and
 * later calls branch on which field is non-null.
 */
package com.galbetec.plugin;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdListener;
import com.vivo.mobilead.unified.splash.pro.ProVivoSplashAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginManager;

/**
 * 开屏广告包装器 —— 支持插件优先模式。
 */
public class SplashAdWrapper {

    private static final String TAG = StringDecryptor.decryptToString(new byte[]{}, 180);

    /** 开屏广告插件代理对象 */
    private ProVivoSplashAdPlugin splashAdPlugin;
    /** 插件实例对象，插件模式下通过反射调用 */
    private Object pluginInstance;

    /**
     * 初始化
     *
     * @param context       上下文
     * @param splashListener 监听
     * @param adParams      广告加载参数
     */
    public void initPlugin(Context context, ProVivoSplashAdListener splashListener, AdParams adParams) {
        if (PluginManager.shouldUsePlugin()) {
            // Kept in a local, so later calls depend only on pluginInstance and do not re-check
            // the class.
            Class realClass = LightApp.getInstance().loadPluginClass(context, StringDecryptor.decryptToString(new byte[]{}, 156));
            try {
                pluginInstance = ReflectUtils.newInstance(realClass, new Class[]{Context.class, ProVivoSplashAdListener.class, AdParams.class}, new Object[]{context, splashListener, adParams});
                VADLog.d(TAG, ByteDecoder.decode(new byte[]{}, 41));
            } catch (Throwable e) {
                // Any Throwable leaves pluginInstance null and switches to the bundled
                // implementation.
                VADLog.print(e);
                splashAdPlugin = new ProVivoSplashAdPlugin(context, splashListener, adParams);
            }
        } else {
            splashAdPlugin = new ProVivoSplashAdPlugin(context, splashListener, adParams);
        }
    }

    /**
     * 销毁方法，进行插件的释放
     */
    public void destroyAd() {
        // The bundled object takes precedence; the reflective destroy runs only after a successful
        // plugin build.
        if (splashAdPlugin != null) {
            splashAdPlugin.destroy();
        } else if (pluginInstance != null) {
            try {
                // Exceptions from the reflective call are logged and not rethrown.
                ReflectUtils.invokeMethod(pluginInstance, StringDecryptor.decryptToString(new byte[]{}, 252), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        if (splashAdPlugin != null) {
            splashAdPlugin.loadAd();
        } else if (pluginInstance != null) {
            try {
                // Same handling as in destroyAd: a plugin-side failure is logged and loadAd
                // returns normally.
                ReflectUtils.invokeMethod(pluginInstance, StringDecryptor.decryptToString(new byte[]{}, 52), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
