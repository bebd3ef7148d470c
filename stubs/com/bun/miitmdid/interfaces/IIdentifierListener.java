/*
 * Stand-in for the phone's device-id service (com.bun.miitmdid): the listener it answers.
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
