/*
 * Creates and starts a small-card native ad for one placement. The constructor checks its inputs
 * and the SDK switch, and reports each failure as an event carrying the placement id and package
 * name. It builds the presenter only when every check passes. show starts loading at most once per
 * instance, and destroy forwards to the presenter if one exists.
 */
package com.vivo.mobilead.smallcard;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.text.TextUtils;

import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.small.VivoNativeSmallCardListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.util.AdReportHelper;
import com.vivo.mobilead.util.StatHelper;
import com.vivo.mobilead.util.VADLog;

public class SmallCardController {

    private NativeSmallCardAd presenter;
    private String positionId;
    private String sessionId;

    /**
     * Volatile makes a start made on one thread visible to show on another.
     */
    private volatile boolean started = false;

    public SmallCardController(final Activity activity, final AdParams adParams,
                               final VivoNativeSmallCardListener listener, SmallCardCallback adShowCallback) {
        // Read before validation so that failure reports carry the placement id, or an empty one
        // when adParams is null.
        positionId = adParams == null ? "" : adParams.getPositionId();
        sessionId = StatHelper.getPackageName();

        // Any failed check returns with presenter left null, so later show calls load nothing and
        // destroy does nothing.
        if (activity == null || adParams == null || TextUtils.isEmpty(adParams.getPositionId())) {
            VADLog.e(ByteDecoder.decode(new byte[]{}, 238), ByteDecoder.decode(new byte[]{}, 81));

            //上报 SDK调用方法异常
            if (activity == null) {
                // A missing activity and missing adParams are reported separately, so both can be
                // sent. An empty position id alone sends no report.
                String errorCode = String.valueOf(1);
                String sendType = String.valueOf(1);
                String type = String.valueOf(5);
                AdReportHelper.reportSimpleEvent(positionId, sessionId, StringDecryptor.decryptToString(new byte[]{}, 230), errorCode, sendType, type);
            }
            if (adParams == null) {
                String errorCode = String.valueOf(1);
                String sendType = String.valueOf(1);
                String type = String.valueOf(5);
                AdReportHelper.reportSimpleEvent(positionId, sessionId, StringDecryptor.decryptToString(new byte[]{}, 255), errorCode, sendType, type);
            }
            return;
        }

        if (!GalbeTecHelper.from().isSdkEnabled()) {
            String errorCode = String.valueOf(1);
            String sendType = String.valueOf(1);
            String type = String.valueOf(5);
            AdReportHelper.reportSimpleEvent(positionId, sessionId, StringDecryptor.decryptToString(new byte[]{}, 61), errorCode, sendType, type);
            return;
        } else {
            presenter = new NativeSmallCardAd(activity, adParams, listener, adShowCallback);
        }
    }

    public void destroy() {
        if (presenter != null) {
            presenter.destroy();
        }
    }

    public void show() {
        // Every call after the first is reported but changes nothing.
        if (started) {
            String errorCode = String.valueOf(1);
            String sendType = String.valueOf(1);
            String type = String.valueOf(5);
            AdReportHelper.reportSimpleEvent(positionId, sessionId, StringDecryptor.decryptToString(new byte[]{}, 183), errorCode, sendType, type);
        }

        if (!started) {
            // Set before the presenter check, so a show with no presenter still uses up the single
            // allowed start.
            started = true;

            if (presenter == null) {
                return;
            }
            GalbeTecHelper.from().setCurrentAdType(2);
            presenter.loadAd();
        }
    }

}
