/*
 * A BaseUi screen that shows one of two dialogs, chosen by a type param: a payment confirmation or
 * a service help prompt. An unknown type closes the screen at once. Each dialog reports its
 * outcome to the AuthSession singleton: success from the payment result, fixed failure codes 101,
 * 105, 106 and 107 from the dialog paths (102 comes from onShow), or the payment's own result
 * code. It also sends analytics events through ReportHelper. Every dialog path ends in cancel(),
 * which triggers the cancel listener set in showDialog, and that listener finishes the screen.
 * Confirming a payment follows this chain: build a PayRequest from the session params, run
 * executePayCommand, receive the pay info in a callback, start payment through the proxy client,
 * then report the result.
 */
package com.vivo.sdkplugin.dialog;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.callback.PayInfoCallback;
import com.vivo.sdkplugin.request.PayRequest;
import com.vivo.unionsdk.client.loader.ActivityInfoRegistry;
import com.vivo.unionsdk.core.AuthSession;
import com.vivo.unionsdk.core.UnionSdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.ui.BaseUi;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class PayDialogUi extends BaseUi {
    /**
     * Holds the dialog chosen by showDialog; it is null until a known type has been shown.
     */
    private BaseDialog payDialog;

    public PayDialogUi(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    /**
     * Wraps the single reason into the one-element array that ReportHelper takes.
     */
    public static void reportEvent(Context context, String eventId, String reason) {
        ReportHelper.reportEvent(context, eventId, new String[] { reason });
    }

    @Override
    public void onShow() {
        super.onShow();
        LOG.d(StringDecryptor.decryptToString(new byte[]{}, 2), ByteDecoder.decode(new byte[]{}, 64));
        // Clears the one-tap guard each time the screen is shown, so that ServiceHelpDialog's
        // button responds again.
        if (payDialog != null) {
            payDialog.resetClicked();
        }

        // TextUtils.equals handles null. If the param matches the decoded value, the screen closes
        // and failure 102 is reported.
        if (TextUtils.equals(params.get(StringDecryptor.decryptToString(new byte[]{}, 8)), ByteDecoder.decode(new byte[]{}, 78))) {
            finish();
            AuthSession.getInstance().reportFailure(102);
        }
    }

    @Override
    public void showDialog() {
        super.showDialog();
        String value = params.get(ByteDecoder.decode(new byte[]{}, 166));
        // Concatenating a null value produces the text "null", so the log line is always built.
        String diagTarget = ByteDecoder.decode(new byte[]{}, 35) + value;
        LOG.d(ByteDecoder.decode(new byte[]{}, 34), diagTarget);
        // picks the dialog for the requested type
        String type = String.valueOf(value);
        // The switch on a string is written as a hash check followed by equals: the hash cheaply
        // filters the candidates and equals confirms the match. A value whose hash is 49 but which
        // differs from the first constant still gets index -1.
        int hashCode = type.hashCode();
        int index;
        if (hashCode != 49) {
            if (hashCode == 50 && type.equals(StringDecryptor.decryptToString(new byte[]{}, 126))) {
                index = 1;
            } else {
                index = -1;
            }
        } else if (type.equals(StringDecryptor.decryptToString(new byte[]{}, 153))) {
            index = 0;
        } else {
            index = -1;
        }
        // Index 0 shows the help dialog and index 1 the confirmation. Index -1 finishes the
        // screen, reports 107, and does not assign payDialog.
        if (index != 0) {
            if (index != 1) {
                finish();
                AuthSession.getInstance().reportFailure(107);
            } else {
                ReportHelper.reportEvent(activity, StringDecryptor.decryptToString(new byte[]{}, 255), new String[0]);
                payDialog = new PayConfirmDialog(activity);
            }
        } else {
            ReportHelper.reportEvent(activity, ByteDecoder.decode(new byte[]{}, 130), new String[0]);
            payDialog = new ServiceHelpDialog(activity);
        }
        Dialog dialog = payDialog;
        if (dialog != null) {
            // Dialog.cancel posts the cancel message even when the dialog has already been
            // dismissed. This lets PayConfirmDialog dismiss first and still finish the screen when
            // it calls cancel later.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface di) {
                    PayDialogUi.this.finish();
                }
            });
            payDialog.show();
        }
    }

    @Override
    public boolean onBackKey() {
        LOG.d(StringDecryptor.decryptToString(new byte[]{}, 246), StringDecryptor.decryptToString(new byte[]{}, 246));
        // Logs, then leaves the decision to BaseUi.
        return super.onBackKey();
    }

    @Override
    public int getDialogType() {
        return 1;
    }

    /**
     * A confirmation dialog. The right button starts a payment with the current session params,
     * and the left button or back reports a refusal with code 106.
     */
    public static class PayConfirmDialog extends BaseDialog {

        public PayConfirmDialog(Context context) {
            super(context);
            setupViews();
        }

        public void setupViews() {
            setTitleText(StringDecryptor.decryptToString(new byte[]{}, 158));
            setContentText(StringDecryptor.decryptToString(new byte[]{}, 213));

            setRightButtonText(ByteDecoder.decode(new byte[]{}, 111)).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PayDialogUi.reportEvent(getContext(), ByteDecoder.decode(new byte[]{}, 37),
                                    StringDecryptor.decryptToString(new byte[]{}, 69));
                            // The dialog is dismissed, not cancelled, so the screen stays open
                            // while the pay info loads. Cancelling here would finish the screen
                            // too early.
                            dismiss();
                            PayRequest request = new PayRequest();
                            // The request carries the AuthSession params; executePayCommand turns
                            // them into pay info and delivers it asynchronously.
                            request.setParams(AuthSession.getInstance().getParams());

                            UnionSdkManager.getInstance().executePayCommand(
                                    request, new PayInfoCallback() {
                                        @Override
                                        public void onPayInfo(VivoPayInfo vivoPayInfo) {
                                            // A null pay info reports 105, and cancel then
                                            // finishes the screen through the listener.
                                            if (vivoPayInfo == null) {
                                                AuthSession.getInstance().reportFailure(105);
                                                PayConfirmDialog.this.cancel();
                                                return;
                                            }

                                            // The host context is the Activity that
                                            // PayDialogUi.showDialog passed in, so this cast holds
                                            // for dialogs built there.
                                            Activity activity = (Activity) PayConfirmDialog.this.getHostContext();
                                            LOG.d(ByteDecoder.decode(new byte[]{}, 197), ByteDecoder.decode(new byte[]{}, 238));
                                            ActivityInfoRegistry.getInstance().getProxyClient().payV2(activity, vivoPayInfo, new VivoPayCallback() {
                                                @Override
                                                public void onVivoPayResult(int resultCode, OrderResultInfo info) {
                                                    // A result code of 0 counts as success. Any other
                                                    // code is passed on unchanged as the failure code,
                                                    // and in both cases cancel then closes the screen.
                                                    if (resultCode == 0) {
                                                        AuthSession.getInstance().reportSuccess();
                                                    } else {
                                                        AuthSession.getInstance().reportFailure(resultCode);
                                                    }
                                                    PayConfirmDialog.this.cancel();
                                                }
                                            });
                                        }
                                    }, getContext().getPackageName());
                        }
                    });
            setLeftButtonText(ByteDecoder.decode(new byte[]{}, 105)).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayDialogUi.reportEvent(getContext(), ByteDecoder.decode(new byte[]{}, 76),
                                ByteDecoder.decode(new byte[]{}, 45));
                        // cancel finishes the screen first, and the refusal is reported
                        // afterwards.
                        cancel();
                        AuthSession.getInstance().reportFailure(106);
                    }
                });
            LOG.d(StringDecryptor.decryptToString(new byte[]{}, 83), ByteDecoder.decode(new byte[]{}, 0));
        }

        @Override
        public void onBackPressed() {
            // Dialog's default back handling cancels the dialog, which finishes the screen. Code
            // 106 is then reported, just as for the left button.
            super.onBackPressed();
            PayDialogUi.reportEvent(getContext(), StringDecryptor.decryptToString(new byte[]{}, 32),
                    ByteDecoder.decode(new byte[]{}, 184));
            AuthSession.getInstance().reportFailure(106);
        }
    }

    /**
     * A help dialog. The right button opens a page in the browser and leaves the dialog open; the
     * left button or back reports code 101 and closes the dialog.
     */
    public static class ServiceHelpDialog extends BaseDialog {

        public ServiceHelpDialog(Context context) {
            super(context);
            setupViews();
        }

        public void setupViews() {
            setTitleText(StringDecryptor.decryptToString(new byte[]{}, 217));
            setContentText(ByteDecoder.decode(new byte[]{}, 76));

            setRightButtonText(ByteDecoder.decode(new byte[]{}, 156)).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Repeat taps are ignored until onShow calls resetClicked, which stops
                            // the page opening twice while the dialog stays visible.
                            if (clicked) {
                                return;
                            }
                            clicked = true;
                            PayDialogUi.reportEvent(getContext(), ByteDecoder.decode(new byte[]{}, 141),
                                    StringDecryptor.decryptToString(new byte[]{}, 48));
                            // The host context is cast to Activity for the browser helper;
                            // PayDialogUi builds this dialog with its own Activity.
                            Helpers.openByBrowser((Activity) getHostContext(), ByteDecoder.decode(new byte[]{}, 107));
                        }
                    });

            setLeftButtonText(ByteDecoder.decode(new byte[]{}, 138)).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PayDialogUi.reportEvent(getContext(), StringDecryptor.decryptToString(new byte[]{}, 50),
                                    ByteDecoder.decode(new byte[]{}, 250));
                            // Unlike PayConfirmDialog, the failure is reported before cancel
                            // finishes the screen.
                            AuthSession.getInstance().reportFailure(101);
                            cancel();
                        }
                    });
            LOG.d(StringDecryptor.decryptToString(new byte[]{}, 21), StringDecryptor.decryptToString(new byte[]{}, 59));
        }

        @Override
        public void onBackPressed() {
            // Back cancels through Dialog's default handling, then reports the same 101 as the
            // left button.
            super.onBackPressed();
            PayDialogUi.reportEvent(getContext(), ByteDecoder.decode(new byte[]{}, 91),
                    StringDecryptor.decryptToString(new byte[]{}, 158));
            AuthSession.getInstance().reportFailure(101);
        }
    }
}
