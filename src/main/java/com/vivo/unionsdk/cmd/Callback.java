package com.vivo.unionsdk.cmd;

/**
 * A command that the service app sends back to the SDK, keyed by its number.
 */
public class Callback extends BaseCommand {
    public Callback(int commandId) {
        // The number becomes the command key, e.g. 50202 becomes "50202".
        super(String.valueOf(commandId));
    }
}
