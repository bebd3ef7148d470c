package com.vivo.mobilead.unified;

/**
 * Bidding side of an ad: its price and the win / loss notices the media sends back.
 */
public interface IBidding {
    int getPrice();

    /**
     * The price level as text, next to the numeric getPrice.
     */
    String getPriceLevel();

    void sendWinNotification(int price);

    void sendLossNotification(int price, int reason, int adnId, String adnName);
}
