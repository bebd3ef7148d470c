package com.vivo.unionsdk.cmd;


public class ClientLoginCommand extends BaseCommand {
    public ClientLoginCommand() {
        super("ClientLoginCommand");
    }

    public void setCommandParams(String loginInfo, boolean silent) {
        addParam("loginInfo", loginInfo);
        // silent travels as the text "true" or "false".
        addParam("silent", String.valueOf(silent));
    }
}
