package com.vivo.unionsdk.cmd;


public class RegisterLoginCommand extends BaseCommand {
    public RegisterLoginCommand() {
        super("RegisterLoginCommand");
    }

    public void setCommandParams(String accountId, String token, String accountName, String accountExtra) {
        // Any null field is omitted rather than sent as empty or as null.
        addParam("accountId", accountId);
        addParam("token", token);
        addParam("accountName", accountName);
        addParam("accountExtra", accountExtra);
    }
}
