package com.vivo.sdkplugin.request;

import com.vivo.unionsdk.cmd.BaseCommand;

import java.util.Map;

/**
 * Asks the service app to verify the game's session (the paid-copy check).
 */
public class RequestParams extends BaseCommand {
    public RequestParams() {
        super("RequestParams");
    }

    public void setParams(Map<String, String> params) {
        addParams(params);
    }
}
