package com.vivo.unionsdk.cmd;


public class SendChannelInfoCommand extends BaseCommand {
    public SendChannelInfoCommand() {
        super("SendChannelInfoCommand");
    }

    public void setParams(String channel) {
        // A null channel leaves the command with no parameters.
        addParam("channel", channel);
    }
}
