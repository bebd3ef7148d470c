package com.vivo.unionsdk.open;

public class VivoConstants {
    /**
     * The targets that ISdkClient.jumpTo can open.
     */
    public enum JumpType {
        FORUM, SECRETARY
    }
}
