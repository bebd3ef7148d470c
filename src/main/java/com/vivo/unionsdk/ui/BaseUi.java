package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

/**
 * A page that shows a dialog over its host activity.
 */
public abstract class BaseUi extends BasePage {
    public BaseUi(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    @Override
    public void onCreate() {
        // super runs first, so the orientation is set before the dialog shows.
        super.onCreate();
        showDialog();
    }

    /** The host is shown (again). */
    public void onShow() {
    }

    public void showDialog() {
    }

    /** The back key on the dialog: false lets the host close the page. */
    public boolean onBackKey() {
        return false;
    }

    public void onDismiss() {
        // Dismissing the dialog finishes the host activity.
        finish();
    }

    public abstract int getDialogType();
}
