package com.vivo.unionsdk.open;

/**
 * Answers payV2, payNowV2 and the other pay calls with a result code and the order's info.
 */
public interface VivoPayCallback {
    void onVivoPayResult(int resultCode, OrderResultInfo info);
}
