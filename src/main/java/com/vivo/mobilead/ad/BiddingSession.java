/*
 * Binds one ad and sends its win or loss report at most once. bind stores the ad and session id
 * that every later call reads. reportWin and sendLossNotification both end in sendReport, and its
 * reported flag turns any later report into a no-op.
 */
package com.vivo.mobilead.ad;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.util.AdReportUtils;
import com.vivo.mobilead.util.VADLog;

public class BiddingSession implements IBidding {
    private static final String TAG = ByteDecoder.decode(new byte[]{71}, 37);

    private AdInfo adModel;
    /**
     * Set by the first sendReport call. Once it is true, reportWin returns 4 and no further report
     * is sent.
     */
    private volatile boolean reported;
    private String sessionId;

    public void bind(AdInfo ad, String sid) {
        adModel = ad;
        sessionId = sid;
    }

    /**
     * The result code depends on the repeat count. With 2 the price is validated: for size 100,
     * price 80 stores 80 and gives 2, while price 150 stores nothing and gives 3. With 1 the
     * argument is ignored and the ad's size is reported with code 1. Any other nonzero value gives
     * 4. All three branches still send one win report.
     */
    public int reportWin(int winPrice) {
        if (adModel == null || adModel.getRepeatCount() == 0 || reported) return 4;

        int result;

        if (adModel.getRepeatCount() == 2) {
            if (isValidPrice(adModel, winPrice)) {
                adModel.setStatus(winPrice);
                result = 2;
            } else {
                VADLog.w(TAG, StringDecryptor.decryptToString(new byte[]{}, 242) + winPrice + StringDecryptor.decryptToString(new byte[]{}, 83));
                result = 3;
            }
        } else if (adModel.getRepeatCount() == 1) {
            result = 1;
            winPrice = adModel.getSize();
            adModel.setStatus(adModel.getSize());
        } else {
            result = 4;
        }

        sendReport(adModel, true, winPrice, 0, 0, null);
        return result;
    }

    public void sendReport(AdInfo ad, boolean won, int price, int lossReason, int errorCode, String errorMsg) {
        if (!reported) {
            reported = true;
            AdReportUtils.reportUrl(ad, won, price, lossReason, sessionId);
            AdReportUtils.reportAdOutcome(ad, won, price, lossReason, errorCode, errorMsg, sessionId);
        }
    }

    @Override
    public int getPrice() {
        // The negative codes tell apart no bound ad, a zero repeat count and a negative size. A
        // size of zero is returned as 0.
        if (adModel == null) {
            return -2001;
        } else if (adModel.getRepeatCount() == 0) {
            return -2002;
        } else if (adModel.getSize() < 0) {
            return -2003;
        } else {
            return adModel.getSize();
        }
    }

    @Override
    public String getPriceLevel() {
        return (adModel != null && adModel.getPackageName() != null) ? adModel.getPackageName() : "";
    }

    @Override
    public void sendWinNotification(int price) {
        reportWin(price);
    }

    @Override
    public void sendLossNotification(int lossReason, int winPrice, int errorCode, String errorMsg) {
        if (adModel != null && adModel.getRepeatCount() != 0) {
            if (!reported) {
                sendReport(adModel, false, winPrice, lossReason, errorCode, errorMsg);
            }
        }
    }

    public boolean isValidPrice(AdInfo ad, int price) {
        return ad == null ? false : price > 0 && price <= ad.getSize();
    }
}
