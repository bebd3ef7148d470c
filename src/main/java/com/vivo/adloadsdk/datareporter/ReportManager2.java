package com.vivo.adloadsdk.datareporter;

import java.util.HashMap;

/** Handed in by the host at LightApp.init: where its data comes from, and where events go. */
public interface ReportManager2 {
    int getDataFrom();

    /**
     * params is a fresh map for each event, so the receiver may keep it.
     */
    void report(String eventName, HashMap<String, String> params);
}
