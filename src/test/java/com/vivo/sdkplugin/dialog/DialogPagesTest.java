package com.vivo.sdkplugin.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The paid-copy check's pages, hosted by an activity of the test (the SDK's own host activity
 * is named only by hidden strings).
 */
@RunWith(RobolectricTestRunner.class)
public class DialogPagesTest {
    /**
     * Created, started and resumed so the pages can show dialogs on a live window; the finishing
     * checks below read this activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).create().start().resume().get();

    @Test
    public void errorPageShowsItsMessageAndKeepsTheBackKey() {
        // The single entry under "" carries the text the page shows in its content view.
        ErrorDialogUi page = new ErrorDialogUi(activity, Collections.singletonMap("", "This copy is not paid for"));
        page.onCreate();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("This copy is not paid for", ((BaseDialog) dialog).dialogView.getContentView().getText().toString());
        // True means the page takes the back key itself, so the host activity must not start
        // finishing.
        assertTrue(page.onBackKey());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void payPageClosesOnADialogTypeItDoesNotKnow() {
        // Its two dialog types are hidden strings, so no type that a caller passes matches.
        PayDialogUi page = new PayDialogUi(activity, Collections.singletonMap("", "1"));
        page.onCreate();

        // An unknown type shows nothing and finishes the host activity instead.
        assertTrue(activity.isFinishing());
    }
}
