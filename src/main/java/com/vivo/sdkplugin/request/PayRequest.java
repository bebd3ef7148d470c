package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/**
 * Asks the service app for the order that buys the full game.
 */
public class PayRequest extends BaseCommand {
    public PayRequest() {
        super("PayRequest");
    }

    public void setParams(Map<String, String> params) {
        addParams(params);
    }
}
