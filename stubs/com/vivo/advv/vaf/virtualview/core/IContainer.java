/*
 * Stand-in for the advv template engine's container view (outside code, not in the first
 * commit).
 */
package com.vivo.advv.vaf.virtualview.core;

public interface IContainer {
    ViewBase getVirtualView();

    /** Puts the Android views of the virtual views into the container. */
    void attachViews();
}
