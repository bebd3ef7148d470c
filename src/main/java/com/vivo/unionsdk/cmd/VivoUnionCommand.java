package com.vivo.unionsdk.cmd;


public class VivoUnionCommand extends BaseCommand {
    public VivoUnionCommand() {
        super("VivoUnionCommand");
    }

    public void setCommandParams(String functionName, String functionParams) {
        addParam("functionName", functionName);
        // The parameters are sent under the key "params", not "functionParams".
        addParam("params", functionParams);
    }
}
