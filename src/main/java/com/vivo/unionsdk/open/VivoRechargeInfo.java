package com.vivo.unionsdk.open;

import java.util.HashMap;

/**
 * A top-up of the player's balance.
 */
public class VivoRechargeInfo {
    private final String uid;
    private final String amount;
    private String transNo;

    public VivoRechargeInfo(String uid, String amount) {
        this.uid = uid;
        this.amount = amount;
    }

    public String getTransNo() {
        return transNo;
    }

    public void setTransNo(String transNo) {
        this.transNo = transNo;
    }

    public HashMap<String, String> toMapParams() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("uid", uid);
        map.put("amount", amount);
        // transNo is set after construction and is left out until then. uid and amount go in even
        // when they are null.
        if (transNo != null) {
            map.put("transNo", transNo);
        }
        return map;
    }
}
