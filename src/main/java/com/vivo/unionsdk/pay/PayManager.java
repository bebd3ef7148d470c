/*
 * Builds a payment page URL from the caller's pay info and any stored order data, opens it through
 * the account manager, then collects a result and hands it to the caller's callback once the page
 * finishes. One shared instance holds the in-flight state: the callback, the pay info, the built
 * URL, the recorded result and a counter of reopened pages. The expected call order is pay or
 * payWithChannel, optionally reopenPay, then setPayResult, then finishPay, which delivers the
 * result and resets. Order data set by saveOrder or restoreOrder survives each reset and is
 * dropped only by clearOrder.
 */
package com.vivo.unionsdk.pay;

import strings.codec.runtime.cipher.decoder.StringCipher;
import strings.codec.runtime.cipher.decoder.StringDecoder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.account.PayParams;
import com.vivo.unionsdk.net.CookieHelper;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.core.AccountManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

/**
 * Manages vivo pay order flow.
 */
public class PayManager {
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static PayManager instance;

    private boolean paying;
    private boolean testMode;
    private VivoPayCallback callback;
    private OrderResultInfo resultInfo;
    private PayOrder orderInfo;
    private String payUrl;
    private VivoPayInfo payInfo;
    /**
     * Counts reopenPay calls not yet matched by a finishPay call. Each one absorbs one later
     * finishPay.
     */
    private int pendingResumes;

    /**
     * Synchronized so that two threads calling this for the first time cannot each create their
     * own instance.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Clears only per-payment state. The callback, orderInfo and testMode are kept, so a stored
     * order is reused by every later payment.
     */
    private void resetState() {
        paying = false;
        resultInfo = null;
        payUrl = null;
        payInfo = null;
        pendingResumes = 0;
    }

    public boolean isPaying() {
        return paying;
    }

    /**
     * Unlike resetState, this also forgets the stored order, so later payment URLs carry no order
     * fields.
     */
    public void clearOrder() {
        resetState();
        orderInfo = null;
    }

    private void reportStart(Context context) {
        ReportHelper.reportEvent(context, StringCipher.decryptToString(new byte[0], 73),
                new String[] {});
    }

    /**
     * Replaces any stored order with whatever the cookie parser returns.
     */
    public void restoreOrder(String cookie) {
        orderInfo = CookieHelper.parseCookieInfo(cookie);
    }

    /**
     * A null params object leaves both the previously stored order and the account info untouched.
     */
    public void saveOrder(PayParams params) {
        if (params == null) {
            return;
        }
        orderInfo = new PayOrder(params.getAppId(), params.getAppId(), params.getResolvedSign());
        AccountManager.getInstance().setAccountInfo(params);
    }

    /**
     * Resets first, so a result left from an earlier payment cannot leak into this one. It then
     * starts from the pay info's own parameter map and adds fixed entries on top.
     */
    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        resetState();
        this.callback = callback;
        this.payInfo = payInfo;
        ReportHelper.reportPayInfo(activity, payInfo);
        Map<String, String> params = payInfo.toMapParams();
        params.put(StringCipher.decryptToString(new byte[0], 179), StringDecoder.decode(new byte[0], 174));
        String orderAmount = payInfo.getOrderAmount();
        params.put(StringCipher.decryptToString(new byte[0], 224), orderAmount);
        String productDesc = payInfo.getProductDesc();
        params.put(StringCipher.decryptToString(new byte[0], 188), productDesc);
        params.put(StringCipher.decryptToString(new byte[0], 205), StringDecoder.decode(new byte[0], 183));
        // Which key and value are added depends on whether the caller supplied a transaction
        // number. TextUtils.isEmpty treats null and "" alike, so both count as absent.
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            params.put(StringCipher.decryptToString(new byte[0], 137), StringDecoder.decode(new byte[0], 37));
        } else {
            params.put(StringCipher.decryptToString(new byte[0], 40), StringDecoder.decode(new byte[0], 57));
        }
        // Adds package, app id and sign entries only when an order was saved or restored
        // beforehand. Otherwise the URL is built without them.
        putOrderInfo(params);
        String packageVersion = Helpers.formatPackageVersion(activity);
        params.put(StringDecoder.decode(new byte[0], 108), packageVersion);
        params.put(StringCipher.decryptToString(new byte[0], 143), StringDecoder.decode(new byte[0], 247));
        // The value sent for this key depends on the testMode flag at the moment the URL is built.
        params.put(StringDecoder.decode(new byte[0], 153), testMode
                ? StringDecoder.decode(new byte[0], 142) : StringDecoder.decode(new byte[0], 105));
        Map<String, String> extraMap = payInfo.getExtraMap();
        // An extra entry is copied only when the extra map exists and contains the checked key.
        if (extraMap != null && extraMap.containsKey(StringCipher.decryptToString(new byte[0], 209))) {
            String extra = extraMap.get(StringCipher.decryptToString(new byte[0], 126));
            params.put(StringCipher.decryptToString(new byte[0], 236), extra);
        }
        String payUrlWithParams = UrlHelpers.appendParams(StringCipher.decryptToString(new byte[0], 123), params);
        // The finished URL is stored so that reopenPay can relaunch exactly the same page without
        // rebuilding parameters.
        payUrl = payUrlWithParams;
        paying = true;
        // Request code 1 is used for both pay entry points and for reopenPay.
        AccountManager.getInstance().jumpToUrl(activity, payUrlWithParams, 1);
        reportStart(activity.getApplicationContext());
    }

    private void putOrderInfo(Map<String, String> params) {
        if (params != null && orderInfo != null) {
            String pkgName = orderInfo.getPkgName();
            params.put(StringCipher.decryptToString(new byte[0], 143), pkgName);
            String appId = orderInfo.getAppId();
            params.put(StringDecoder.decode(new byte[0], 136), appId);
            String sign = orderInfo.getSign();
            params.put(StringCipher.decryptToString(new byte[0], 63), sign);
        }
    }

    /**
     * Follows the same flow as pay, but also sends the channel number as a decimal string, for
     * example 3 becomes "3". It copies no entry from the extra map.
     */
    public void payWithChannel(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback, int payChannel) {
        resetState();
        this.callback = callback;
        this.payInfo = payInfo;
        ReportHelper.reportPayInfo(activity, payInfo);
        Map<String, String> params = payInfo.toMapParams();
        params.put(StringDecoder.decode(new byte[0], 97), StringCipher.decryptToString(new byte[0], 150));
        String payChannelStr = String.valueOf(payChannel);
        params.put(StringCipher.decryptToString(new byte[0], 92), payChannelStr);
        String orderAmount = payInfo.getOrderAmount();
        params.put(StringDecoder.decode(new byte[0], 196), orderAmount);
        String productDesc = payInfo.getProductDesc();
        params.put(StringCipher.decryptToString(new byte[0], 69), productDesc);
        params.put(StringCipher.decryptToString(new byte[0], 255), StringDecoder.decode(new byte[0], 227));
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            params.put(StringDecoder.decode(new byte[0], 18), StringCipher.decryptToString(new byte[0], 188));
        } else {
            params.put(StringCipher.decryptToString(new byte[0], 7), StringCipher.decryptToString(new byte[0], 174));
        }
        putOrderInfo(params);
        String packageVersion = Helpers.formatPackageVersion(activity);
        params.put(StringDecoder.decode(new byte[0], 98), packageVersion);
        params.put(StringDecoder.decode(new byte[0], 82), StringDecoder.decode(new byte[0], 220));
        params.put(StringDecoder.decode(new byte[0], 152), testMode
                ? StringCipher.decryptToString(new byte[0], 98) : StringCipher.decryptToString(new byte[0], 178));
        String payUrlWithParams = UrlHelpers.appendParams(StringDecoder.decode(new byte[0], 42), params);
        payUrl = payUrlWithParams;
        paying = true;
        AccountManager.getInstance().jumpToUrl(activity, payUrlWithParams, 1);
        reportStart(activity.getApplicationContext());
    }

    /**
     * Does nothing unless a payment URL and pay info exist, which holds only between a pay call
     * and the reset in finishPay. For example, after two reopens the first two finishPay calls
     * only decrement the counter, and the third delivers the result.
     */
    public void reopenPay(Activity activity) {
        if (TextUtils.isEmpty(payUrl) || payInfo == null) {
            return;
        }
        pendingResumes++;
        AccountManager.getInstance().jumpToUrl(activity, payUrl, 1);
    }

    /**
     * Records a result only while a payment with a callback is active. Otherwise the call is
     * dropped, and finishPay later reports the default failure. The price is taken from the
     * original pay info, not from the page.
     */
    public void setPayResult(int resultCode, String cpOrderNumber, String transNo) {
        if (payInfo != null && callback != null) {
            String msg = StringDecoder.decode(new byte[0], 101) + resultCode + StringCipher.decryptToString(new byte[0], 15)
                    + cpOrderNumber + StringDecoder.decode(new byte[0], 169) + transNo;
            LOG.d(StringCipher.decryptToString(new byte[0], 199), msg);
            resultInfo = new OrderResultInfo.Builder()
                    .transNo(transNo)
                    .cpOrderNumber(cpOrderNumber)
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(resultCode)
                    .build();
        }
    }

    public void finishPay(Context context) {
        // Each reopened pay page swallows one finish before the result is delivered
        if (pendingResumes > 0) {
            pendingResumes--;
            return;
        }
        // When the page closed without setPayResult, the callback gets result code -1 built from
        // the transaction number, order number and amount the caller passed in.
        if (resultInfo == null) {
            resultInfo = new OrderResultInfo.Builder()
                    .transNo(payInfo.getTransNo())
                    .cpOrderNumber(payInfo.getCpOrderNo())
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(-1)
                    .build();
        }
        // The callback runs before reporting and logging. The resetState call at the end clears
        // the result so that the next payment starts without one.
        callback.onVivoPayResult(resultInfo.getResultCode(), resultInfo);
        reportResult(context, resultInfo.getResultCode(), payInfo.getTransNo());
        String msg = StringDecoder.decode(new byte[0], 194) + resultInfo.getResultCode()
                + StringCipher.decryptToString(new byte[0], 225) + resultInfo.getTransNo();
        LOG.d(StringDecoder.decode(new byte[0], 147), msg);
        resetState();
    }

    /**
     * Sends a fixed event name with a fixed label, the result code as a decimal string and the
     * transaction number from the original pay info.
     */
    private void reportResult(Context context, int resultCode, String transNo) {
        ReportHelper.reportEvent(context, StringCipher.decryptToString(new byte[0], 37),
                new String[]{StringCipher.decryptToString(new byte[0], 221), String.valueOf(resultCode), transNo});
    }

    /**
     * Read only while a payment URL is being built, so a change affects the next pay call and not
     * a page that is already open.
     */
    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }
}
