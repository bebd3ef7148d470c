/*
 * Reads the channel code embedded in the installed APK on a worker thread and passes it to a
 * ChannelInfoCallback. loadChannel schedules a ChannelReadTask. The task finds the APK through the
 * package manager, asks ChannelReaderUtil which format applies and reads the channel with the
 * matching reader. Failed reads and exceptions end in onReadResult with an empty string.
 */
package com.vivo.unionsdk.channel;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;

import com.vivo.unionsdk.core.SdkInitializer;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelLoader {
    public static void loadChannel(Context context, ChannelInfoCallback callback) {
        ThreadUtils.runOnWorkerThread(new ChannelReadTask(
                context,
                context.getPackageName(),
                callback
        ));
    }

    public static class ChannelReadTask extends SafetyTask {
        private final Context context;
        private final ChannelInfoCallback callback;
        private final String packageName;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void doTask() {
            if (this.callback == null) {
                return;
            }
            ChannalInfo info = null;
            try {
                // ApplicationInfo.sourceDir is the path of the installed base APK, which the
                // readers parse.
                File apkFile = new File(context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir);
                // Mode 1 selects the V1 reader and mode 2 the V2 reader; any other mode keeps the
                // generic ChannelReaderUtil result.
                int mode = ChannelReaderUtil.getMode(apkFile, packageName);
                info = ChannelReaderUtil.readChannel(apkFile, packageName);
                if (mode == 1) {
                    info = V1ChannelReader.readChannel(apkFile, packageName);
                } else if (mode == 2) {
                    info = V2ChannelReader.readChannl(apkFile, packageName);
                }

                String channel = "";
                // The channel is accepted when the read is valid, or regardless of validity when
                // SdkInitializer is not enabled.
                if (info.isRight()
                        || !SdkInitializer.getInstance().isEnabled()) {
                    channel = info.getChannel();
                    LOG.i(ByteDecoder.decode(new byte[]{}, 68), StringDecryptor.decryptToString(new byte[]{}, 252) + channel);
                    callback.onReadResult(channel);
                } else {
                    // Otherwise the caller gets an empty string, and the reader's exception is
                    // logged when there is one.
                    if (info.mException != null) {
                        LOG.i(StringDecryptor.decryptToString(new byte[]{}, 197), StringDecryptor.decryptToString(new byte[]{}, 222), info.mException);
                    } else {
                        LOG.i(StringDecryptor.decryptToString(new byte[]{}, 107), ByteDecoder.decode(new byte[]{}, 13));
                    }
                    callback.onReadResult("");
                }
            } catch (Exception e) {
                LOG.e(ByteDecoder.decode(new byte[]{}, 180), StringDecryptor.decryptToString(new byte[]{}, 19), e);
                callback.onReadResult("");
            }
        }
    }
}
