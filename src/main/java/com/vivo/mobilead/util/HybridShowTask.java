/*
 * Task queued by scheduleItemTask through ThreadManager.execute. It sends a hybrid request
 * carrying the ad's report id and a fixed parameter. It then hands itself and the report info to
 * HybridCallbackHandler, which validates the result and sends the follow-up request.
 */
package com.vivo.mobilead.util;

public class HybridShowTask extends com.vivo.mobilead.util.thread.SafeRunnable {
    /**
     * The callback reads its level as both the expected code and a follow-up parameter, and the
     * toast classes reach this task's context through the callback chain.
     */
    public final com.vivo.ad.model.ItemGroup itemGroup;
    public final android.content.Context context;
    public final com.vivo.ad.model.AdInfo mAdInfo;

    public HybridShowTask(com.vivo.ad.model.AdInfo info, android.content.Context context, com.vivo.ad.model.ItemGroup group) {
        super();
        this.mAdInfo = info;
        this.context = context;
        this.itemGroup = group;
    }

    @Override
    public void safelyRun() {
        com.vivo.ad.model.ReportInfo reportInfo;
        reportInfo = mAdInfo.getReportInfo();
        com.vivo.hybrid.sdk.Request request;
        request = new com.vivo.hybrid.sdk.Request(app.crypto.strings.StringDecryptor.decryptToString(new byte[]{}, 246));
        String string;
        string = reportInfo.getReportId();
        request.addParam(app.crypto.strings.ByteDecoder.decode(new byte[]{}, 111), string);
        String template;
        template = app.crypto.strings.ByteDecoder.decode(new byte[]{}, 20);
        request.addParam(app.crypto.strings.ByteDecoder.decode(new byte[]{}, 85), template);
        com.vivo.hybrid.sdk.Hybrid.execute(context, request, new com.vivo.mobilead.util.HybridCallbackHandler(this, reportInfo));
    }
}
