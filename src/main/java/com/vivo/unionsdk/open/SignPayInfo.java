package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * A withholding agreement to sign.
 */
public class SignPayInfo {
    private final String appId;
    private final String cpAgreementNo;
    private final String signature;
    private String uid;

    public SignPayInfo(String appId, String cpAgreementNo, String signature) {
        this.appId = appId;
        this.cpAgreementNo = cpAgreementNo;
        this.signature = signature;
    }

    /** The agreement can be sent only with its app id, number and signature. */
    public boolean check() {
        // TextUtils.isEmpty is true for both null and "", so either value fails the check.
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(cpAgreementNo) && !TextUtils.isEmpty(signature);
    }

    public String getCpAgreementNo() {
        return cpAgreementNo;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public HashMap<String, String> toMapParams() {
        HashMap<String, String> map = new HashMap<String, String>();
        // HashMap takes null values, so a missing field goes in as null. Call check before
        // sending.
        map.put("appId", appId);
        map.put("cpAgreementNo", cpAgreementNo);
        map.put("signature", signature);
        // uid is set only after construction, and the map leaves it out until then.
        if (uid != null) {
            map.put("uid", uid);
        }
        return map;
    }

    @Override
    public String toString() {
        return "SignPayInfo" + toMapParams();
    }
}
