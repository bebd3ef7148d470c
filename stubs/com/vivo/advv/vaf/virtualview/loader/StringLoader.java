/*
 * Stand-in for the advv template engine's string table (outside code, not in the first commit):
 * gives each attribute name one id, the name's hash as the engine's built-in keys are.
 */
package com.vivo.advv.vaf.virtualview.loader;

public class StringLoader {
    public int getStringId(String name, boolean create) {
        return name == null ? 0 : name.hashCode();
    }
}
