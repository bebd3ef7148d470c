package com.vivo.unionsdk.cmd;


public class ShowCoolLightCommand extends BaseCommand {
    public ShowCoolLightCommand() {
        super("ShowCoolLightCommand");
    }

    public void setLevel(int level) {
        // level is sent as decimal text.
        addParam("level", String.valueOf(level));
    }
}
