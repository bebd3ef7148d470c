/*
 * Handles the result of HybridShowTask's request. It logs the code and message, then asks
 * AdEventSender whether the result is valid, using the item group's level as the expected code.
 * Only on success does it send a follow-up hybrid request carrying the report id and that level.
 * The follow-up's result goes to HybridResultCallback, which reaches the task's context through
 * this handler.
 */
package com.vivo.mobilead.util;

public class HybridCallbackHandler implements com.vivo.hybrid.sdk.Hybrid.Callback {
    public final com.vivo.mobilead.util.HybridShowTask mHybridShowTask;
    public final com.vivo.ad.model.ReportInfo reportInfo;

    public HybridCallbackHandler(com.vivo.mobilead.util.HybridShowTask task, com.vivo.ad.model.ReportInfo info) {
        super();
        this.mHybridShowTask = task;
        this.reportInfo = info;
    }

    @Override
    public void callback(int code, String message) {
        String finalMessage;
        finalMessage = app.crypto.strings.StringDecryptor.decryptToString(new byte[]{}, 9) + code + app.crypto.strings.ByteDecoder.decode(new byte[]{}, 16) + message;
        com.vivo.mobilead.util.VADLog.d(app.crypto.strings.StringDecryptor.decryptToString(new byte[]{}, 148), finalMessage);
        boolean isValid;
        // The item group is dereferenced here, so the show task must carry a non-null group.
        isValid = com.vivo.mobilead.util.AdEventSender.isHybridResultValid(code, message, mHybridShowTask.itemGroup.getLevel());
        int ad_type;
        // An invalid result ends the flow with no follow-up request.
        if (!isValid) return;
        com.vivo.hybrid.sdk.Request request;
        request = new com.vivo.hybrid.sdk.Request(app.crypto.strings.ByteDecoder.decode(new byte[]{}, 91));
        String reportId;
        reportId = reportInfo.getReportId();
        request.addParam(app.crypto.strings.StringDecryptor.decryptToString(new byte[]{}, 15), reportId);
        String param;
        param = app.crypto.strings.StringDecryptor.decryptToString(new byte[]{}, 15);
        request.addParam(app.crypto.strings.StringDecryptor.decryptToString(new byte[]{}, 40), param);
        ad_type = mHybridShowTask.itemGroup.getLevel();
        request.addParam(app.crypto.strings.StringDecryptor.decryptToString(new byte[]{}, 186), ad_type);
        // The context comes from the show task, the same one used for the first request.
        com.vivo.hybrid.sdk.Hybrid.execute(mHybridShowTask.context, request, new com.vivo.mobilead.util.HybridResultCallback(this));
    }
}
