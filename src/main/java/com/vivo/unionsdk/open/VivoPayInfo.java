package com.vivo.unionsdk.open;

import java.util.HashMap;
import java.util.Map;

/**
 * One payment order as the game hands it to the SDK.
 */
public class VivoPayInfo {
    private String appId;
    private String cpOrderNo;
    private String productName;
    private String productDesc;
    private String orderAmount;
    private String vivoSignature;
    private String extUid;
    private String notifyUrl;
    private String expireTime;
    private String extInfo;
    private String transNo;
    private String cpAgreementNo;
    private boolean withHoldPay;
    private boolean pushBySdk;
    private String uid;
    private String token;
    /**
     * Holds the ext params from the builder. They seed the request map, and a named field set
     * under the same key replaces the ext value.
     */
    private final HashMap<String, String> extraMap = new HashMap<String, String>();

    public String getAppId() {
        return appId;
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getExtUid() {
        return extUid;
    }

    public void setExtUid(String extUid) {
        this.extUid = extUid;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public boolean isWithHoldPay() {
        return withHoldPay;
    }

    public void setWithHoldPay(boolean withHoldPay) {
        this.withHoldPay = withHoldPay;
    }

    public void setPushBySdk(boolean pushBySdk) {
        this.pushBySdk = pushBySdk;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /** The key its callback waits under: the game's order number when the SDK pushes it, else the trans number. */
    public String getCallbackKey() {
        // pushBySdk decides which number keys the callback, so it must be set before the key is
        // read.
        return pushBySdk ? cpOrderNo : transNo;
    }

    /** The open id of a second account that pays, as the game passes it in the ext params. */
    public String getAccessOpenid() {
        return extraMap.get("accessOpenid");
    }

    /** Whether the game passed a second (sub-account) number in the ext params. */
    public boolean hasSecondNum() {
        // This is true even when the value passed for the key was null.
        return extraMap.containsKey("secondNum");
    }

    /** Turns the amount from fen into yuan, as older service apps take it. */
    public void unitConvert() {
        try {
            // For example, "600" fen becomes "6.00" and "1" becomes "0.01". A null or non-numeric
            // amount is kept as it was. So is a fraction of a fen such as "1.5", because setScale
            // without a rounding mode throws. Each call divides by 100 again, so call it once.
            orderAmount = new java.math.BigDecimal(orderAmount).movePointLeft(2).setScale(2).toPlainString();
        } catch (Exception ignored) {
        }
    }

    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    /** The order as the parameters of a pay request. */
    public HashMap<String, String> toMapParams() {
        // The map starts from the ext params, so the named fields below win any clash of keys.
        HashMap<String, String> map = new HashMap<String, String>(extraMap);
        // A null field is left out of the map, not sent as null.
        put(map, "appId", appId);
        put(map, "cpOrderNumber", cpOrderNo);
        put(map, "productName", productName);
        put(map, "productDesc", productDesc);
        put(map, "orderAmount", orderAmount);
        put(map, "vivoSignature", vivoSignature);
        // The key is "extuid", in lower case, unlike the field's name.
        put(map, "extuid", extUid);
        put(map, "notifyUrl", notifyUrl);
        put(map, "expireTime", expireTime);
        put(map, "extInfo", extInfo);
        put(map, "transNo", transNo);
        put(map, "cpAgreementNo", cpAgreementNo);
        put(map, "uid", uid);
        put(map, "token", token);
        // pushBySdk is sent only when it is true; false is left out.
        if (pushBySdk) {
            map.put("pushBySdk", "true");
        }
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }

    @Override
    public String toString() {
        return "VivoPayInfo" + toMapParams();
    }

    public static class Builder {
        /**
         * The builder fills one instance and build returns it, so setter calls made after build
         * still change it.
         */
        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String v) {
            info.appId = v;
            return this;
        }

        public Builder setCpOrderNo(String v) {
            info.cpOrderNo = v;
            return this;
        }

        public Builder setProductName(String v) {
            info.productName = v;
            return this;
        }

        public Builder setProductDesc(String v) {
            info.productDesc = v;
            return this;
        }

        public Builder setOrderAmount(String v) {
            info.orderAmount = v;
            return this;
        }

        public Builder setVivoSignature(String v) {
            info.vivoSignature = v;
            return this;
        }

        public Builder setExtUid(String v) {
            info.extUid = v;
            return this;
        }

        public Builder setNotifyUrl(String v) {
            info.notifyUrl = v;
            return this;
        }

        public Builder setExpireTime(String v) {
            info.expireTime = v;
            return this;
        }

        public Builder setExtInfo(String v) {
            info.extInfo = v;
            return this;
        }

        public Builder appendExtParams(String key, String value) {
            // A repeated key replaces the earlier value.
            info.extraMap.put(key, value);
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
