package com.vivo.unionsdk.cmd;


public class ShowAssitViewCommand extends BaseCommand {
    public ShowAssitViewCommand() {
        super("ShowAssitViewCommand");
    }

    public void setCommandParams(int x, int y, boolean fullScreen, String reason) {
        // Position and fullScreen are always sent as text; reason only when it is not null.
        addParam("x", String.valueOf(x));
        addParam("y", String.valueOf(y));
        addParam("fullScreen", String.valueOf(fullScreen));
        addParam("reason", reason);
    }
}
