/*
 * Final class with no members, state or behavior.
 */
package com.cyretro.ads;

public final class EmptyHolder {
}
