package com.vivo.unionsdk.cache;

import com.vivo.unionsdk.open.IdInfo;

/**
 * The phone's ids when they include an OAID.
 */
public class OaidIdInfo implements IdInfo {
    private final String oaid;
    private final String vaid;

    public OaidIdInfo(String oaid, String vaid) {
        this.oaid = oaid;
        this.vaid = vaid;
    }

    public String getOaid() {
        return oaid;
    }

    @Override
    public String getVaid() {
        return vaid;
    }
}
