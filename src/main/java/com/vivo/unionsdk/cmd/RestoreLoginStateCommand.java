package com.vivo.unionsdk.cmd;

import com.vivo.sdkplugin.account.PayParams;

import org.json.JSONObject;

/**
 * Hands the service app the account the game was logged in with, and its parent account.
 */
public class RestoreLoginStateCommand extends BaseCommand {
    public RestoreLoginStateCommand() {
        super("RestoreLoginStateCommand");
    }

    public void setCommandPrams(PayParams record) {
        // The record's entries go in as flat top-level parameters; null keys or values are
        // skipped.
        addParams(record.toMap());
    }

    public void addParentParam(PayParams parent) {
        // The parent is nested as one JSON string under "parent", not merged with the record's
        // keys.
        addParam("parent", new JSONObject(parent.toMap()).toString());
    }
}
