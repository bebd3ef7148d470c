package com.vivo.ad.model;

import java.io.Serializable;

/** The report policy of an ad policy: its version 1 or 2 is reported as version 2 or 3. */
public class ReportPolicy implements Serializable {
    /**
     * Stays 0 unless filled in; the class has no setter.
     */
    private int policyVersion;

    public int getPolicyVersion() {
        return policyVersion;
    }
}
