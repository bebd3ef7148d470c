package com.vivo.unionsdk.cmd;

import android.app.Activity;

import java.util.Map;

/**
 * Asks the service app to open one of its pages (login, pay, exit, ...) for this activity.
 */
public class JumpCommand extends BaseCommand {
    public JumpCommand(Activity activity, int jumpType, Map<String, String> params) {
        super("JumpCommand");
        addParam("jumpType", String.valueOf(jumpType));
        // Without an activity the orientation is null, so it is left out of the command.
        addParam("orientation", activity == null ? null
            : String.valueOf(activity.getResources().getConfiguration().orientation));
        // The caller's params are added last, so a jumpType or orientation key in them overrides
        // the values set above.
        addParams(params);
    }
}
