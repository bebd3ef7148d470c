package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.view.Window;

import java.util.Map;

/**
 * A page of the SDK shown in an activity that hosts it: the host hands on its lifecycle.
 */
public class BasePage {
    protected final Activity activity;
    protected final Map<String, String> params;

    public BasePage(Activity activity, Map<String, String> params) {
        this.activity = activity;
        this.params = params;
    }

    public void onCreate() {
        // Every page calls this on create; it does nothing unless a subclass overrides it.
        forcePortrait();
    }

    /** The back key: closes the page; true when the page took the key. */
    public boolean onBackPressed() {
        // By default the back key finishes the whole host activity and is reported as taken.
        finish();
        return true;
    }

    public void onDestroy() {
    }

    /** Pages that need a fixed orientation set it here. */
    public void forcePortrait() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public Window getWindow() {
        return activity.getWindow();
    }

    public void finish() {
        // Finishing a page finishes its host activity.
        activity.finish();
    }
}
