package com.vivo.mobilead.unified.base.card.dialog;

import android.content.DialogInterface;

import com.vivo.mobilead.unified.base.card.dialog.callback.ActionCallback;

/** An ad dialog: bound to its ad, shown with a title and scene, telling its actions to a callback. */
public interface AdDialogApi<T> {
    void updateDescription();

    void bindDismissListener(DialogInterface.OnDismissListener onDismissListener);

    void bindShowListener(DialogInterface.OnShowListener onShowListener);

    /**
     * T is the type of ad data the dialog binds.
     */
    void bindAdData(T adData);

    void setActionListener(ActionCallback actionCallback);

    void dismiss();

    void setTitle(String title);

    void setScene(int scene);
}
