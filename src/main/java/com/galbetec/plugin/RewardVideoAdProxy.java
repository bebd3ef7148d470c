/*
 * Wraps a reward video ad and its bidding calls behind one API, backed either by a LightApp-loaded
 * plugin class or by the bundled UnifiedVivoRewardVideoAdPlugin. Unlike the other proxies it takes
 * a Context, which is passed to the plugin's constructor. Methods prefer adPlugin; otherwise most
 * reflect through ReflectUtils on pluginObject, while showAd and loadAd look up the method on
 * pluginClass directly. Missing backends give -1001 from getPrice and an empty string from
 * getPriceLevel.
 */
package com.galbetec.plugin;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginManager;

import java.lang.reflect.Method;

public class RewardVideoAdProxy {
    private static final String TAG = StringDecryptor.decryptToString(new byte[]{}, 188);
    /**
     * Needed only by showAd and loadAd, which resolve methods from the class itself; the other
     * methods check pluginObject alone.
     */
    private Class pluginClass;

    private Object pluginObject;

    private UnifiedVivoRewardVideoAdPlugin adPlugin;

    public RewardVideoAdProxy(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener adListener) {
        if (PluginManager.shouldUsePlugin()) {
            pluginClass = LightApp.getInstance().loadPluginClass(context,
                    StringDecryptor.decryptToString(new byte[]{}, 35));

            try {
                // The plugin class must declare a public constructor taking (Context, AdParams,
                // UnifiedVivoRewardVideoAdListener) exactly; an Activity-typed constructor would
                // not match.
                pluginObject = pluginClass.getConstructor(Context.class, AdParams.class, UnifiedVivoRewardVideoAdListener.class)
                        .newInstance(context, adParams, adListener);
                VADLog.d(TAG, StringDecryptor.decryptToString(new byte[]{}, 180));
            } catch (Throwable t) {
                VADLog.print(t);
                // Any Throwable, including a null class from loadPluginClass, lands here and
                // switches the proxy to the bundled plugin.
                adPlugin = new UnifiedVivoRewardVideoAdPlugin(context, adParams, adListener);
            }
        } else {
            adPlugin = new UnifiedVivoRewardVideoAdPlugin(context, adParams, adListener);
        }
    }

    public void destroy() {
        if (adPlugin != null) {
            adPlugin.destroy();
        } else if (pluginObject != null) {
            try {
                ReflectUtils.invokeMethod(pluginObject, StringDecryptor.decryptToString(new byte[]{}, 110), null
                        , null);
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public void sendWinNotification(int winEcpm) {
        if (adPlugin != null) {
            adPlugin.sendWinNotification(winEcpm);
        } else if (pluginObject != null) {
            String methodName = ByteDecoder.decode(new byte[]{}, 251);
            try {
                // int.class matches a primitive int parameter; winEcpm is boxed for the argument
                // array and unboxed on invocation.
                ReflectUtils.invokeMethod(pluginObject, methodName, new Class[] {int.class}
                        , new Object[] {winEcpm});
            } catch (Exception e) {
                VADLog.print(e);
            }

        }
    }

    public void sendLossNotification(int winEcpm, int lossCode, int adnId, String adnName) {
        if (adPlugin != null) {
            adPlugin.sendLossNotification(winEcpm, lossCode, adnId, adnName);
        } else {
            if (pluginObject != null) {
                String methodName = ByteDecoder.decode(new byte[]{}, 157);
                try {
                    // Arguments must keep the order (int, int, int, String), matching the type
                    // array, or the lookup fails and the call is only logged.
                    ReflectUtils.invokeMethod(pluginObject, methodName, new Class[] {int.class, int.class, int.class, String.class}
                            , new Object[] {winEcpm, lossCode, adnId, adnName});
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public void showAd(Activity activity) {
        if (adPlugin != null) {
            adPlugin.showAd(activity);
        } else {
            if (pluginClass != null && pluginObject != null) {
                String methodName = ByteDecoder.decode(new byte[]{}, 50);
                try {
                    // getDeclaredMethod finds only methods declared on pluginClass itself, not
                    // inherited ones, so the method must be declared directly on the loaded class
                    // or NoSuchMethodException is logged.
                    Method m = pluginClass.getDeclaredMethod(methodName, Activity.class);
                    m.invoke(pluginObject, activity);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }

    }

    public void setMediaListener(MediaListener mediaListener) {
        if (adPlugin != null) {
            adPlugin.setMediaListener(mediaListener);
        } else if (pluginObject != null) {
            String methodName = StringDecryptor.decryptToString(new byte[]{}, 82);
            try {
                ReflectUtils.invokeMethod(pluginObject, methodName, new Class[] {MediaListener.class}
                        , new Object[] {mediaListener});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }
    }

    public int getPrice() {
        if (adPlugin != null) {
            return adPlugin.getPrice();
        } else {
            if (pluginObject != null) {
                try {
                    Object result = ReflectUtils.invokeMethod(pluginObject,
                            ByteDecoder.decode(new byte[]{}, 214), null, null);

                    // The cast unboxes an Integer; a null result throws NullPointerException and a
                    // non-Integer throws ClassCastException, both caught below so control reaches
                    // the -1001 return.
                    return (int) result;
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
        // Reached when no backend exists or the reflective call failed.
        return -1001;
    }

    public String getPriceLevel() {
        String priceLevel = "";
        if (adPlugin != null) {
            priceLevel = adPlugin.getPriceLevel();
        } else {
            if (pluginObject != null) {
                try {
                    String methodName = StringDecryptor.decryptToString(new byte[]{}, 60);
                    Object result = ReflectUtils.invokeMethod(pluginObject,
                            methodName, null, null);
                    // A null plugin result is returned as null, not as the empty default.
                    priceLevel = (String) result;
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }

        return priceLevel;
    }

    public void loadAd() {
        if (adPlugin != null) {
            adPlugin.loadAd();
        } else {
            if (pluginClass != null && pluginObject != null) {
                String methodName = StringDecryptor.decryptToString(new byte[]{}, 131);
                try {
                    // Looks up a no-argument method declared directly on pluginClass; an inherited
                    // method would not be found and the load is only logged.
                    Method m = pluginClass.getDeclaredMethod(methodName);
                    m.invoke(pluginObject);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

}
