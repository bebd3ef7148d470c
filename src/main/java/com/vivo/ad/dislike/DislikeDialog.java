package com.vivo.ad.dislike;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vivo.ad.dislike.dialog.DislikeReasonListener;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdMenuItem;

import java.util.ArrayList;

/**
 * The list of an ad's dislike reasons (AdInfo.getExtras()): a reason with sub-reasons opens
 * them, any other is handed to the listener and closes the dialog.
 */
public class DislikeDialog extends Dialog {
    private final AdListAdapter adapter;
    private DislikeReasonListener listener;

    private DislikeDialog(Context context, ArrayList<AdMenuItem> reasons) {
        super(context);
        ListView listView = new ListView(context);
        adapter = new AdListAdapter(context);
        // Level 0 is the top list of reasons; a null AdInfo passes null here.
        adapter.setItems(reasons, 0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdMenuItem item = adapter.getItem(position);
                // A reason with sub-reasons swaps the list for them at level 1 and keeps the
                // dialog open.
                if (item.getChildren() != null && !item.getChildren().isEmpty()) {
                    adapter.setItems(item.getChildren(), 1);
                    return;
                }
                // The field is read at click time, so a listener set after construction is still
                // called.
                if (listener != null) {
                    listener.onReasonSelected(item.getTitle());
                }
                // Closes only after the listener has returned.
                dismiss();
            }
        });
        setContentView(listView);
    }

    public static class Builder {
        private final Context context;
        private AdInfo adInfo;
        private DialogInterface.OnShowListener showListener;
        private DialogInterface.OnDismissListener dismissListener;
        private DislikeReasonListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdInfo(AdInfo adInfo) {
            this.adInfo = adInfo;
            return this;
        }

        public Builder setSourceId(String sourceId) {
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener listener) {
            this.showListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setListener(DislikeReasonListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call builds and shows a new dialog; the listeners go on before show, so the show
         * listener fires for this showing.
         */
        public DislikeDialog show() {
            DislikeDialog dialog = new DislikeDialog(context, adInfo == null ? null : adInfo.getExtras());
            dialog.listener = listener;
            dialog.setOnShowListener(showListener);
            dialog.setOnDismissListener(dismissListener);
            dialog.show();
            return dialog;
        }
    }
}
