package com.vivo.mobilead.unified.base.webbridge;

/**
 * An ad widget that reports its clicks to a listener.
 */
public interface AdWidgetClickable {
    void setOnADWidgetClickListener(ADWidgetClickListener listener);
}
