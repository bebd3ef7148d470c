package com.vivo.unionsdk.config2;

/**
 * A named entry of a manifest (a component, a meta-data key) with its value where it has one.
 */
public class ComponentEntry {
    private final String name;
    private final String value;

    public ComponentEntry(String name) {
        // Entries without a value, such as plain component names, hold null as their value.
        this(name, null);
    }

    public ComponentEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
