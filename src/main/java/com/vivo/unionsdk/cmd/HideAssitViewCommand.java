package com.vivo.unionsdk.cmd;


public class HideAssitViewCommand extends BaseCommand {
    public HideAssitViewCommand() {
        super("HideAssitViewCommand");
    }

    public void setCommandParams(long delay, String reason) {
        addParam("delay", String.valueOf(delay));
        // A null reason is dropped; delay is always sent.
        addParam("reason", reason);
    }
}
