package com.vivo.mobilead.util;

/**
 * Something to show on an activity's screen.
 */
public interface DialogShowTask {
    void show();
}
