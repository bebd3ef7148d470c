/*
 * Wraps an interstitial ad, including its bidding calls, so callers see one API whether a
 * LightApp-loaded plugin class or the bundled UnifiedVivoInterstitialAdPlugin does the work. The
 * constructor picks the backend; every method then prefers adPlugin and otherwise reflectively
 * calls pluginObject, requiring both pluginClass and pluginObject to be set. When no backend can
 * answer, getPrice yields -1001 and getPriceLevel yields an empty string. Reflective errors are
 * logged and swallowed.
 */
package com.galbetec.plugin;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;

import com.vivo.adloadsdk.LightApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdPlugin;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.utils.ReflectUtils;
import com.galbetec.PluginManager;

public class InterstitialAdProxy {
    private static final String TAG = ByteDecoder.decode(new byte[]{}, 63);
    /**
     * Assigned whenever the plugin path is tried, even if instantiation later fails, so it alone
     * does not prove a plugin instance exists.
     */
    private Class pluginClass;

    private Object pluginObject;

    private UnifiedVivoInterstitialAdPlugin adPlugin;

    public InterstitialAdProxy(Activity context, AdParams adParams, UnifiedVivoInterstitialAdListener adListener) {
        if (PluginManager.shouldUsePlugin()) {
            pluginClass = LightApp.getInstance().loadPluginClass(context,
                    StringDecryptor.decryptToString(new byte[]{}, 14));

            try {
                // getConstructor finds only a public constructor with exactly these three
                // parameter types; if loadPluginClass returned null, the resulting
                // NullPointerException is caught below and the bundled plugin is used instead.
                pluginObject = pluginClass.getConstructor(Activity.class, AdParams.class, UnifiedVivoInterstitialAdListener.class)
                        .newInstance(context, adParams, adListener);
                VADLog.d(TAG, StringDecryptor.decryptToString(new byte[]{}, 57));
            } catch (Throwable t) {
                VADLog.print(t);
                // After this fallback adPlugin is non-null, so every later call skips the
                // reflective branch.
                adPlugin = new UnifiedVivoInterstitialAdPlugin(context, adParams, adListener);
            }
        } else {
            adPlugin = new UnifiedVivoInterstitialAdPlugin(context, adParams, adListener);
        }
    }


    public int getPrice() {
        // Returned unchanged when no backend exists or the reflective call fails, so callers can
        // tell a missing price from a real one.
        int price = -1001;
        if (adPlugin != null) {
            price = adPlugin.getPrice();
        } else {
            if (pluginClass != null && pluginObject != null) {
                try {
                    Object result = ReflectUtils.invokeMethod(pluginObject,
                            StringDecryptor.decryptToString(new byte[]{}, 250), null, null);

                    // The cast unboxes an Integer result; a null or non-Integer return throws, is
                    // caught as Throwable below, and leaves price at -1001.
                    price = (int) result;
                } catch (Throwable t) {
                    VADLog.print(t);
                }
            }
        }

        return price;
    }

    public void sendWinNotification(int price) {
        if (adPlugin != null) {
            adPlugin.sendWinNotification(price);
        } else if (pluginClass != null && pluginObject != null) {
            String methodName = StringDecryptor.decryptToString(new byte[]{}, 200);
            try {
                // int.class is required here because a lookup with Integer.class would not match a
                // method taking a primitive int.
                ReflectUtils.invokeMethod(pluginObject, methodName, new Class[] {int.class}
                        , new Object[] {price});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }

    }

    public void sendLossNotification(int winEcpm, int lossReason,int adnId,String adnName) {
        if (adPlugin != null) {
            adPlugin.sendLossNotification(winEcpm,lossReason,adnId,adnName);
        } else if (pluginClass != null && pluginObject != null) {
            String methodName = StringDecryptor.decryptToString(new byte[]{}, 157);
            try {
                // The type array must match the plugin method's signature in order (int, int, int,
                // String); any mismatch fails the lookup and the loss report is only logged, never
                // delivered.
                ReflectUtils.invokeMethod(pluginObject, methodName, new Class[] {int.class, int.class, int.class, String.class}
                        , new Object[] {winEcpm, lossReason, adnId, adnName});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }

    }

    public void showVideoAd(Activity activity) {
        if (adPlugin != null) {
            adPlugin.showVideoAd(activity);
        } else {
            if (pluginClass != null && pluginObject != null) {
                String methodName = ByteDecoder.decode(new byte[]{}, 51);
                try {
                    ReflectUtils.invokeMethod(pluginObject, methodName, new Class[] {Activity.class}
                            , new Object[] {activity});
                } catch (Exception e) {
                    // Only Exception is caught here, unlike getPrice which catches Throwable, so
                    // an Error raised during the call propagates to the caller.
                    VADLog.print(e);
                }
            }
        }
    }

    public void setMediaListener(MediaListener mediaListener) {
        if (adPlugin != null) {
            adPlugin.setMediaListener(mediaListener);
        } else if (pluginClass != null && pluginObject != null) {
            String methodName = ByteDecoder.decode(new byte[]{}, 210);
            try {
                ReflectUtils.invokeMethod(pluginObject, methodName, new Class[] {MediaListener.class}
                        , new Object[] {mediaListener});
            } catch (Exception e) {
                VADLog.print(e);
            }
        }

    }

    public String getPriceLevel() {
        // Stays empty when nothing could be read; a plugin that returns null yields null, since
        // the String cast passes null through.
        String priceLevel = "";
        if (adPlugin != null) {
            priceLevel = adPlugin.getPriceLevel();
        } else {
            if (pluginClass != null && pluginObject != null) {
                try {
                    String methodName = ByteDecoder.decode(new byte[]{}, 197);
                    Object result = ReflectUtils.invokeMethod(pluginObject,
                            methodName, null, null);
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
                try {
                    // Null type and argument arrays select the no-parameter method on the plugin
                    // instance.
                    ReflectUtils.invokeMethod(pluginObject,
                            ByteDecoder.decode(new byte[]{}, 66),
                            null, null);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public void loadVideoAd() {
        if (adPlugin != null) {
            adPlugin.loadVideoAd();
        } else {
            if (pluginClass != null && pluginObject != null) {
                try {
                    // Separate from loadAd, so a video interstitial is loaded through its own
                    // plugin method rather than the plain one.
                    ReflectUtils.invokeMethod(pluginObject, StringDecryptor.decryptToString(new byte[]{}, 202), null, null);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }

    public void showAd() {
        if (adPlugin != null) {
            adPlugin.showAd();
        } else {
            if (pluginClass != null && pluginObject != null) {
                try {
                    ReflectUtils.invokeMethod(pluginObject, StringDecryptor.decryptToString(new byte[]{}, 112),
                            null, null);
                } catch (Exception e) {
                    VADLog.print(e);
                }
            }
        }
    }


}
