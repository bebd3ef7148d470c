package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

public class JumpIndirectCommand extends BaseCommand {
    public JumpIndirectCommand() {
        super("JumpIndirectCommand");
    }

    public void setParams(VivoConstants.JumpType type) {
        // The enum constant's name is sent, so renaming a constant changes the value on the wire.
        addParam("jumpType", type.name());
    }
}
