package com.vivo.unionsdk.cmd;


public class ClientRequestLogoutCommand extends BaseCommand {
    public ClientRequestLogoutCommand() {
        super("ClientRequestLogoutCommand");
    }

    public void setCommandParams(int reason) {
        // The reason code is sent as decimal text, e.g. 3 as "3".
        addParam("reason", String.valueOf(reason));
    }
}
