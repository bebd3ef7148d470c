/*
 * A BaseUi screen that shows a blocking error dialog with a single button. showDialog reads the
 * message from the screen's params and passes it to ErrorDialog, which uses a default text when
 * that message is empty. The only way out is the button, which ends the whole process. The back
 * key is absorbed at both levels: onBackKey returns true without calling BaseUi, and the dialog's
 * onBackPressed does nothing.
 */
package com.vivo.sdkplugin.dialog;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BaseUi;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class ErrorDialogUi extends BaseUi {

    public ErrorDialogUi(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    @Override
    public void onShow() {
        super.onShow();
        LOG.d(StringDecryptor.decryptToString(new byte[]{}, 49), ByteDecoder.decode(new byte[]{}, 204));
    }

    @Override
    public void showDialog() {
        super.showDialog();
        // The message may be null or missing; ErrorDialog.setupViews replaces an empty value with
        // its default.
        String message = params.get(ByteDecoder.decode(new byte[]{}, 130));
        new ErrorDialog(activity, message).show();
    }

    @Override
    public boolean onBackKey() {
        LOG.d(StringDecryptor.decryptToString(new byte[]{}, 151), StringDecryptor.decryptToString(new byte[]{}, 97));
        // Returns true directly instead of deferring to BaseUi, whereas PayDialogUi defers to
        // super.
        return true;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public int getDialogType() {
        return 1;
    }

    public static class ErrorDialog extends BaseDialog {
        public String message;

        /**
         * The BaseDialog constructor has already run initWindow and bound the views, but message
         * is only assigned afterwards. That is why setupViews is called here and not from the
         * parent.
         */
        public ErrorDialog(Context context, String msg) {
            super(context);
            message = msg;
            setupViews();
        }

        /**
         * This runs inside the BaseDialog constructor, before this class's fields are set. It may
         * only use the inherited context field, which the parent assigns first. It builds a
         * single-button DialogView in place of the default one.
         */
        @Override
        public void initWindow() {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            DialogView dialogView = new DialogView(context, DialogView.DialogStyle.SINGLE_BUTTON);
            setContentView(dialogView, dialogView.getDefaultLayoutParams());
            this.dialogView = dialogView;
        }

        public void setupViews() {
            setTitleText(ByteDecoder.decode(new byte[]{}, 165));
            // TextUtils.isEmpty treats both null and "" as empty, so a missing param also gets the
            // default text.
            if (TextUtils.isEmpty(message)) {
                message = StringDecryptor.decryptToString(new byte[]{}, 206);
            }
            setContentText(message);

            View contentView = getContentView();
            if (contentView instanceof TextView) {
                // Converts 16 dp to pixels using the screen density and truncates the result. For
                // example, density 2.0 gives 32 px and density 1.5 gives 24 px. setPadding then
                // sets the top, right and bottom padding to 0.
                int paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0F,
                        context.getResources().getDisplayMetrics());
                contentView.setPadding(paddingLeft, 0, 0, 0);
            }

            // Only the right button is labelled, which matches the single-button style chosen in
            // initWindow.
            setRightButtonText(StringDecryptor.decryptToString(new byte[]{}, 38)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button ends the process instead of dismissing the dialog, so the error
                    // cannot be skipped.
                    Helpers.killCurrentProcess();
                }
            });
        }

        /**
         * Left empty so that back does not cancel the dialog; Dialog's default handling would
         * cancel it.
         */
        @Override
        public void onBackPressed() {
        }
    }
}
