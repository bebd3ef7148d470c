/*
 * Wraps a banner ad so that callers use one object, whether the ad comes from a class loaded
 * through LightApp or from the bundled UnifiedVivoBannerAdPlugin. The constructor picks the path
 * once. When PluginManager.shouldUsePlugin() is true, it builds the loaded class by reflection and
 * falls back to the bundled class if that throws. loadAd and destroyAd then branch on which field
 * was set: they call the bundled object directly, or invoke a no-argument method on the plugin
 * instance by reflection.
 */
package com.galbetec.plugin;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdPlugin;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginManager;

/**
 * 横幅广告包装器 —— 支持插件优先模式。
 */
public class BannerAdWrapper {

    private static final String TAG = ByteDecoder.decode(new byte[]{}, 79);

    /** 横幅插件代理对象 */
    private UnifiedVivoBannerAdPlugin bannerPlugin;
    /** 插件实例对象，插件模式下通过反射调用 */
    private Object pluginInstance;
    /** 插件对应的类 */
    private Class pluginClass;

    /**
     * 初始化
     *
     * @param activity  上下文
     * @param adParams  广告加载参数
     * @param adListener 监听
     */
    public BannerAdWrapper(Activity activity, AdParams adParams, UnifiedVivoBannerAdListener adListener) {
        if (PluginManager.shouldUsePlugin()) {
            // The class is loaded outside the try, so anything thrown by this lookup is not
            // handled by the fallback below.
            pluginClass = LightApp.getInstance().loadPluginClass(activity, ByteDecoder.decode(new byte[]{}, 208));
            try {
                pluginInstance = ReflectUtils.newInstance(pluginClass, new Class[]{Activity.class, AdParams.class, UnifiedVivoBannerAdListener.class}, new Object[]{activity, adParams, adListener});
                VADLog.d(TAG, ByteDecoder.decode(new byte[]{}, 73));
            } catch (Throwable e) {
                // Any Throwable, including one from the plugin's own constructor, leaves
                // pluginInstance null and switches to the bundled implementation. So a non-null
                // bannerPlugin means bundled mode.
                VADLog.print(e);
                bannerPlugin = new UnifiedVivoBannerAdPlugin(activity, adParams, adListener);
            }
        } else {
            bannerPlugin = new UnifiedVivoBannerAdPlugin(activity, adParams, adListener);
        }
    }

    /**
     * 销毁方法，进行插件的释放
     */
    public void destroyAd() {
        // The bundled object is checked first; the reflective branch runs only when plugin
        // construction succeeded.
        if (bannerPlugin != null) {
            bannerPlugin.destroy();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                // Exceptions from the reflective call are logged, not rethrown, so a plugin-side
                // failure does not reach the caller.
                ReflectUtils.invokeMethod(pluginInstance, ByteDecoder.decode(new byte[]{}, 241), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        if (bannerPlugin != null) {
            bannerPlugin.loadAd();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                ReflectUtils.invokeMethod(pluginInstance, StringDecryptor.decryptToString(new byte[]{}, 187), null, null);
            } catch (Exception e) {
                // Same handling as in destroyAd: the failure is logged and loadAd returns
                // normally.
                VADLog.print(e);
            }
        }
    }
}
