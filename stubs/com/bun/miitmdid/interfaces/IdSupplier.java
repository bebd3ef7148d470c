/*
 * Stand-in for the phone's device-id service (com.bun.miitmdid, not served by a registry): the
 * ids it hands out. The stand-in's phone supports no id, so both are empty.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();
}
