package com.vivo.mobilead.util.dialogactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.view.AdDetailDialog;

/**
 * A see-through activity that shows an ad's detail dialog (privacy, permissions, intro) at a
 * tab, for a preloaded ad that has no activity of its own to show it over; it ends when the
 * dialog closes.
 */
public class PrivacyPermissionActivity extends Activity {
    private static final String EXTRA_AD = "adInfo";
    private static final String EXTRA_SOURCE_ID = "sourceId";
    private static final String EXTRA_TAB = "tab";

    public static void launch(Context context, AdInfo adInfo, String sourceId, int tab) {
        Intent intent = new Intent(context, PrivacyPermissionActivity.class);
        intent.putExtra(EXTRA_AD, adInfo);
        intent.putExtra(EXTRA_SOURCE_ID, sourceId);
        intent.putExtra(EXTRA_TAB, tab);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        AdInfo adInfo = (AdInfo) intent.getSerializableExtra(EXTRA_AD);
        if (adInfo == null) {
            finish();
            return;
        }
        AdDetailDialog dialog = new AdDetailDialog(this, adInfo, intent.getStringExtra(EXTRA_SOURCE_ID));
        dialog.setListener(new AdDetailDialog.AdDialogListener() {
            @Override
            public void dismiss() {
                finish();
            }

            @Override
            public void onShow() {
            }
        });
        dialog.showAtTab(intent.getIntExtra(EXTRA_TAB, 0));
    }
}
