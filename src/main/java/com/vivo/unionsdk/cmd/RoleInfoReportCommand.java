package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

public class RoleInfoReportCommand extends BaseCommand {
    public RoleInfoReportCommand() {
        super("RoleInfoReportCommand");
    }

    public void setCommandParams(VivoRoleInfo roleInfo) {
        // Null keys or values from the role info map are skipped.
        addParams(roleInfo.toMapParams());
    }
}
