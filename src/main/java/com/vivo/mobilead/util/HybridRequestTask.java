/*
 * Worker-thread task queued by scheduleSubItemTask. It builds a hybrid request from the ad's
 * download info, using its author and title plus one fixed parameter, and executes it.
 * HybridExecuteCallback handles the result and receives this task so it can reach the stored
 * context.
 */
package com.vivo.mobilead.util;

public class HybridRequestTask extends com.vivo.mobilead.util.thread.SafeRunnable {
    public final com.vivo.ad.model.AdInfo adInfo;
    public final android.content.Context context;
    public final int type;
    public final int adType;

    /**
     * The flag argument is stored as adType.
     */
    public HybridRequestTask(com.vivo.ad.model.AdInfo info, android.content.Context context, int type, int flag) {
        super();
        this.adInfo = info;
        this.context = context;
        this.type = type;
        this.adType = flag;
    }

    @Override
    public void safelyRun() {
        com.vivo.ad.model.Article article;
        article = adInfo.getDownloadInfo();
        com.vivo.hybrid.sdk.Request request;
        request = new com.vivo.hybrid.sdk.Request(app.crypto.strings.ByteDecoder.decode(new byte[]{}, 227));
        String string;
        string = article.getAuthor();
        request.addParam(app.crypto.strings.ByteDecoder.decode(new byte[]{}, 151), string);
        String templateName;
        templateName = article.getTitle();
        request.addParam(app.crypto.strings.ByteDecoder.decode(new byte[]{}, 253), templateName);
        String string1;
        string1 = app.crypto.strings.ByteDecoder.decode(new byte[]{}, 194);
        request.addParam(app.crypto.strings.StringDecryptor.decryptToString(new byte[]{}, 36), string1);
        // The callback gets this task, which is how ToastMessageTask later finds the context.
        com.vivo.hybrid.sdk.Hybrid.execute(context, request, new com.vivo.mobilead.util.HybridExecuteCallback(this));
    }
}
