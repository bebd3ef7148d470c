/*
 * A Dialog base class that uses a DialogView as its content on a transparent window and keeps
 * references to the view's title, content and two button text views. The constructor runs in a
 * fixed order: it stores the context, builds the window through the overridable initWindow, binds
 * the child views, then clears one extra background. Title and content setters render their text
 * as HTML. Subclasses add the button labels and listeners, and can use the public clicked flag as
 * a one-tap guard.
 */
package com.vivo.sdkplugin.dialog;

import app.crypto.strings.ByteDecoder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

public class BaseDialog extends Dialog {
    public DialogView dialogView;
    private TextView titleView;
    private TextView contentView;
    private TextView rightButton;
    private TextView leftButton;
    public boolean clicked = false;
    public Context context;

    /**
     * The context must be stored before initWindow, because overrides of initWindow read it.
     * bindViews must follow initWindow, which is what assigns dialogView.
     */
    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        // Touches outside the dialog never close it; only button handlers or the back key do.
        setCanceledOnTouchOutside(false);
        initWindow();
        bindViews();
        removeBackground();
    }

    private void bindViews() {
        DialogView dialogView = this.dialogView;
        // If an initWindow override leaves dialogView null, all four view fields stay null. The
        // title and content setters then do nothing, but the button setters would throw.
        if (dialogView != null) {
            this.titleView = dialogView.getTitleTextView();
            this.contentView = this.dialogView.getContentView();
            this.leftButton = this.dialogView.getLeftButton();
            this.rightButton = this.dialogView.getRightButton();
        }
    }

    private void removeBackground() {
        try {
            // The view id is looked up by a decoded resource name, and that view's background is
            // set to colour 0, which is fully transparent. Any failure, such as no matching view,
            // is caught so that construction still completes.
            findViewById(getContext().getResources().getIdentifier(ByteDecoder.decode(new byte[]{}, 254), null, null)).setBackgroundColor(0);
        } catch (Exception e2) {
        }
    }

    public void setContentText(String str) {
        TextView textView = this.contentView;
        if (textView != null) {
            textView.setText(Html.fromHtml(str));
        }
    }

    /**
     * The button is returned so that callers can chain setOnClickListener onto it.
     */
    public TextView setLeftButtonText(String str) {
        this.leftButton.setText(str);
        return this.leftButton;
    }

    /**
     * Colour 0 makes the window background transparent, so only the DialogView draws.
     */
    public void initWindow() {
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        DialogView dialogView = new DialogView(this.context);
        setContentView(dialogView, dialogView.getDefaultLayoutParams());
        this.dialogView = dialogView;
    }

    public void resetClicked() {
        this.clicked = false;
    }

    /**
     * Returns the cached content TextView as a plain View; this is null if no DialogView was
     * bound.
     */
    public View getContentView() {
        return this.contentView;
    }

    public Context getHostContext() {
        return this.context;
    }

    public void setTitleText(String str) {
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setText(Html.fromHtml(str));
        }
    }

    public TextView setRightButtonText(String str) {
        this.rightButton.setText(str);
        return this.rightButton;
    }
}
