package com.vivo.unionsdk.pay;

/**
 * The order info that a pay request carries for the logged-in account.
 */
public class PayOrder {
    /**
     * The three values are fixed at construction.
     */
    private final String pkgName;
    private final String appId;
    private final String sign;

    public PayOrder(String pkgName, String appId, String sign) {
        this.pkgName = pkgName;
        this.appId = appId;
        this.sign = sign;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getAppId() {
        return appId;
    }

    public String getSign() {
        return sign;
    }
}
