/*
 * Turns integer error codes into sub-code and sub-message details on an AdError, and passes
 * VivoAdError failures to the listener of each ad format. Each notify method returns silently when
 * the listener or the error is null. The exit-float, float-icon and native-express variants post
 * the callback through MainThreadPoster inside a SafeRunnable. The banner, interstitial and
 * reward-video variants call the listener directly on the caller's thread.
 */
package com.vivo.mobilead.unified.base.error;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ad.model.AdError;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.errorcode.ErrorCodes;
import com.vivo.mobilead.unified.exitFloat.ExitFloatAdListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.MainThreadPoster;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class AdErrorHelper {
    /**
     * A null adError is ignored. Codes 2 to 5 also set the top-level code and message from
     * ErrorCodes. For example, i = 4013 first stores sub code 4013, then the switch replaces it
     * with 3 and sets the matching sub message, while the top-level code stays as it was because
     * 4013 is outside 2 to 5.
     */
    public static void fillErrorDetails(AdError adError, int i) {
        if (adError == null) {
            return;
        }

        // The aliases 4012 to 4015 fail this range test, so they only change the sub code and sub
        // message, never the type code or message.
        if (i >= 2 && i <= 5) {
            adError.setErrorCode(ErrorCodes.parseTypeCode(i));
            adError.setErrorMsg(ErrorCodes.getMessage(i));
        }

        // This is set before the switch so that a code outside the table, such as 0 or 19, still
        // keeps its raw value as the sub code.
        adError.setSubCode(i);
        String subMsg;
        switch (i) {
            case 1:
                subMsg = StringDecryptor.decryptToString(new byte[]{}, 237);
                break;
            // codes 4012-4015 are reported with the sub codes 2-5
            case 2:
            case 4012:
                adError.setSubCode(2);
                subMsg = StringDecryptor.decryptToString(new byte[]{}, 244);
                break;
            case 3:
            case 4013:
                adError.setSubCode(3);
                subMsg = StringDecryptor.decryptToString(new byte[]{}, 176);
                break;
            case 4:
            case 4014:
                adError.setSubCode(4);
                subMsg = ByteDecoder.decode(new byte[]{}, 64);
                break;
            case 5:
            case 4015:
                adError.setSubCode(5);
                subMsg = StringDecryptor.decryptToString(new byte[]{}, 231);
                break;
            case 6:
                subMsg = ByteDecoder.decode(new byte[]{}, 172);
                break;
            case 7:
                subMsg = StringDecryptor.decryptToString(new byte[]{}, 148);
                break;
            case 8:
                subMsg = ByteDecoder.decode(new byte[]{}, 123);
                break;
            case 9:
                subMsg = StringDecryptor.decryptToString(new byte[]{}, 163);
                break;
            case 10:
                subMsg = StringDecryptor.decryptToString(new byte[]{}, 11);
                break;
            case 11:
                subMsg = ByteDecoder.decode(new byte[]{}, 218);
                break;
            case 12:
                subMsg = StringDecryptor.decryptToString(new byte[]{}, 208);
                break;
            case 13:
                subMsg = StringDecryptor.decryptToString(new byte[]{}, 167);
                break;
            case 14:
                subMsg = ByteDecoder.decode(new byte[]{}, 55);
                break;
            case 15:
                subMsg = StringDecryptor.decryptToString(new byte[]{}, 205);
                break;
            case 16:
                subMsg = StringDecryptor.decryptToString(new byte[]{}, 129);
                break;
            case 17:
                subMsg = ByteDecoder.decode(new byte[]{}, 158);
                break;
            case 18:
                subMsg = ByteDecoder.decode(new byte[]{}, 208);
                break;
            // An unknown code returns before setSubMsg, so any sub message already on adError is
            // left unchanged.
            default:
                return;
        }
        adError.setSubMsg(subMsg);

    }

    /**
     * The listener is called at once on the current thread, so the failure is delivered before
     * this method returns.
     */
    public static void notifyBannerAdFailed(final UnifiedVivoBannerAdListener vivoBannerAdListener, final VivoAdError galbeTecError) {
        if (vivoBannerAdListener == null || galbeTecError == null) {
            return;
        }
        vivoBannerAdListener.onAdFailed(galbeTecError);
    }

    public static void notifyExitFloatAdFailed(final ExitFloatAdListener adListener, final VivoAdError galbeTecError) {
        if (adListener == null || galbeTecError == null) {
            return;
        }

        // The callback runs only when the main-thread poster executes the runnable, so the caller
        // returns before the listener sees the error. Both final parameters are captured by the
        // anonymous runnable.
        MainThreadPoster.getInstance().post((new SafeRunnable() {
            @Override
            public void safelyRun() {
                adListener.onAdFailed(galbeTecError);
            }
        }));
    }

    public static void notifyFloatIconAdFailed(final UnifiedVivoFloatIconAdListener adListener, final VivoAdError galbeTecError) {
        if (adListener == null || galbeTecError == null) {
            return;
        }

        // This posts to the main thread just like the exit-float path, so listener code must not
        // expect the call to happen synchronously.
        MainThreadPoster.getInstance().post((new SafeRunnable() {
            @Override
            public void safelyRun() {
                adListener.onAdFailed(galbeTecError);
            }
        }));
    }

    public static void notifyInterstitialAdFailed(final UnifiedVivoInterstitialAdListener adListener, final VivoAdError galbeTecError) {
        if (adListener == null || galbeTecError == null) {
            return;
        }
        // This is a direct call like the banner path, with no hop to the main thread.
        adListener.onAdFailed(galbeTecError);
    }

    public static void notifyNativeExpressAdFailed(final UnifiedVivoNativeExpressAdListener adListener, final VivoAdError galbeTecError) {
        if (adListener == null || galbeTecError == null) {
            return;
        }

        // The native-express failure is delivered later on the main thread through the same
        // posting pattern.
        MainThreadPoster.getInstance().post((new SafeRunnable() {
            @Override
            public void safelyRun() {
                adListener.onAdFailed(galbeTecError);
            }
        }));
    }


    public static void notifyRewardVideoAdFailed(final UnifiedVivoRewardVideoAdListener adListener, final VivoAdError galbeTecError) {
        if (adListener == null || galbeTecError == null) {
            return;
        }

        // The reward-video listener is called directly on the caller's thread, matching the banner
        // and interstitial variants.
        adListener.onAdFailed(galbeTecError);
    }

}
