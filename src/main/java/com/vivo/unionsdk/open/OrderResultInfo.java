package com.vivo.unionsdk.open;

/**
 * The result of one order, handed to VivoPayCallback and MissOrderEventHandler.
 */
public class OrderResultInfo {
    private String transNo;
    private String cpOrderNumber;
    private String productPrice;
    /**
     * This stays 0 unless the builder sets it, and fromOrderResultInfo never sets it.
     */
    private int resultCode;

    /** The result info of an order that has not been paid (null order: empty info). */
    public static OrderResultInfo fromOrderResultInfo(VivoPayInfo payInfo) {
        Builder builder = new Builder();
        if (payInfo != null) {
            // The amount is copied as the pay info holds it, so after unitConvert it is in yuan.
            builder.transNo(payInfo.getTransNo()).cpOrderNumber(payInfo.getCpOrderNo()).productPrice(payInfo.getOrderAmount());
        }
        return builder.build();
    }

    public String getTransNo() {
        return transNo;
    }

    public String getCpOrderNumber() {
        return cpOrderNumber;
    }

    public int getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "OrderResultInfo{transNo=" + transNo + ", cpOrderNumber=" + cpOrderNumber
            + ", productPrice=" + productPrice + ", resultCode=" + resultCode + "}";
    }

    public static class Builder {
        /**
         * Each builder fills one instance and build returns that instance, not a copy. Setters
         * called after build still change the result.
         */
        private final OrderResultInfo info = new OrderResultInfo();

        public Builder transNo(String v) {
            info.transNo = v;
            return this;
        }

        public Builder cpOrderNumber(String v) {
            info.cpOrderNumber = v;
            return this;
        }

        public Builder productPrice(String v) {
            info.productPrice = v;
            return this;
        }

        public Builder resultCode(int v) {
            info.resultCode = v;
            return this;
        }

        public OrderResultInfo build() {
            return info;
        }
    }
}
