/*
 * Chooses at construction between a native ad class loaded through LightApp and the bundled
 * ProVivoNativeAdPlugin, then forwards loadAd to whichever was created. In plugin mode, the
 * constructor looks up a public (Context, AdParams, ProVivoNativeAdListener) constructor on the
 * loaded class through java.lang.reflect. Any Throwable during that lookup or instantiation
 * switches to the bundled class.
 */
package com.galbetec.plugin;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdListener;
import com.vivo.mobilead.unified.vnative.ProVivoNativeAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginManager;

import java.lang.reflect.Constructor;

/**
 * 原生广告包装器 —— 支持插件优先模式。
 */
public class NativeAdWrapper {

    private static final String TAG = StringDecryptor.decryptToString(new byte[]{}, 53);

    /** 原生广告插件代理对象 */
    private ProVivoNativeAdPlugin nativeAdPlugin;
    /** 插件实例对象，插件模式下通过反射调用 */
    private Object pluginInstance;
    /** 插件对应的类 */
    private Class pluginClass;

    /**
     * 初始化
     *
     * @param context   上下文
     * @param adParams  广告加载参数
     * @param adListener 监听
     */
    public NativeAdWrapper(Context context, AdParams adParams, ProVivoNativeAdListener adListener) {
        if (PluginManager.shouldUsePlugin()) {
            // Loaded outside the try, so a failure thrown by the lookup itself escapes the
            // constructor.
            pluginClass = LightApp.getInstance().loadPluginClass(context, StringDecryptor.decryptToString(new byte[]{}, 9));
            try {
                // getConstructor finds only public constructors with exactly these parameter
                // types; a mismatch throws NoSuchMethodException, and a null pluginClass throws
                // NullPointerException, both caught below.
                Constructor constructor = pluginClass.getConstructor(Context.class, AdParams.class, ProVivoNativeAdListener.class);
                pluginInstance = constructor.newInstance(context, adParams, adListener);
                VADLog.d(TAG, ByteDecoder.decode(new byte[]{}, 32));
            } catch (Throwable e) {
                VADLog.print(e);
                // After a failed plugin build, nativeAdPlugin is set and pluginInstance stays
                // null, which routes loadAd to the bundled object.
                nativeAdPlugin = new ProVivoNativeAdPlugin(context, adParams, adListener);
            }
        } else {
            nativeAdPlugin = new ProVivoNativeAdPlugin(context, adParams, adListener);
        }
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        if (nativeAdPlugin != null) {
            nativeAdPlugin.loadAd();
        } else if (pluginClass != null && pluginInstance != null) {
            try {
                // Exceptions from the reflective call are logged and swallowed.
                ReflectUtils.invokeMethod(pluginInstance, StringDecryptor.decryptToString(new byte[]{}, 14), null, null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }
}
