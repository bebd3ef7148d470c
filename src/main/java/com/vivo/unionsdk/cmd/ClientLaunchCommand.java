package com.vivo.unionsdk.cmd;


public class ClientLaunchCommand extends BaseCommand {
    public ClientLaunchCommand() {
        super("ClientLaunchCommand");
    }

    /**
     * A null launchId or packageVersion is left out of the JSON.
     */
    public void setParams(String launchId, String packageVersion) {
        addParam("launchId", launchId);
        addParam("packageVersion", packageVersion);
    }
}
