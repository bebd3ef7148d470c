package com.vivo.ad.nativead;

/**
 * One native ad handed to the app: its bid price, and the notices of a won or lost bid.
 */
public interface NativeResponse {
    /**
     * The bid price as an int; getPriceLevel gives its level as text.
     */
    int getPrice();

    String getPriceLevel();

    void sendLossNotification(int reason, int winPrice, int loseReason, String failReportUrl);

    void sendWinNotification(int winPrice);
}
