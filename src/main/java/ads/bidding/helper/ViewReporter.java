/*
 * Sends ad events through the service held by AppCacheHolder. report builds a report string from
 * the ad's info with ReportFactory, sends it with the ad's report parameters and returns it, while
 * dispatchClick sends a separate event only for ads of the primary or secondary type. trackView
 * runs dispatchClick and then report, handleClick calls trackView with index 2, and onViewEvent
 * sends one report on its own.
 */
package ads.bidding.helper;

import android.view.View;

import java.util.concurrent.atomic.AtomicLong;

import sdk.ads.bidding.core.internal.model.AdModel;
import ads.bidding.core.sdk.internal.runtime.AppCacheHolder;
import sdk.ads.bidding.core.internal.runtime.report.ReportFactory;
import sdk.ads.bidding.core.internal.meta.AdInfo;
import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

public class ViewReporter {

    public static final AtomicLong counter = new AtomicLong(0);

    /**
     * Starts at 60000 ms, one minute.
     */
    public static final AtomicLong timeoutMs = new AtomicLong(1000L * 60);

    public static String report(String eventType, AdModel ad) {
        String report = ReportFactory.create(eventType, ad.getAdInfo());
        AppCacheHolder.getInstance().getService().sendReport(report, ad.getReportParams());
        return report;
    }

    public static void dispatchClick(View view, AdModel ad, int eventCode) {
        AdInfo adInfo = ad.getAdInfo();
        if (adInfo.isPrimaryType() || adInfo.isSecondaryType()) {
            // The third argument is always 0 here, whatever event code the caller passed.
            AppCacheHolder.getInstance().getService().sendEvent(
                    StringDecryptor.decryptToString(new byte[]{}, 5),
                    ad.getReportParams(),
                    0);
        }
    }

    public static void handleClick(View view, AdModel ad) {
        trackView(view, ad, 2);
    }

    public static void onViewEvent(View view, AdModel ad, String eventTag, View anchor) {
        report(ByteDecoder.decode(new byte[]{}, 76), ad);
    }

    /**
     * The type-gated event goes first; the report is sent on every call, whatever the ad type.
     */
    public static void trackView(View view, AdModel ad, int index) {
        dispatchClick(view, ad, index);
        report(ByteDecoder.decode(new byte[]{}, 215), ad);
    }
}
