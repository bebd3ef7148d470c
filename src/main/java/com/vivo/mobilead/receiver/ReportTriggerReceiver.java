/*
 * Flushes pending reports the first time a broadcast arrives while the device has a network. The
 * reported flag makes this happen once per receiver instance. After it is set, later broadcasts
 * are logged and ignored. Before flushing, the receiver is also unregistered through
 * ReportManager.
 */
package com.vivo.mobilead.receiver;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.ReportManager;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.VADLog;

public class ReportTriggerReceiver extends BroadcastReceiver {

    private boolean reported = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        VADLog.i(ByteDecoder.decode(new byte[]{}, 68), StringDecryptor.decryptToString(new byte[]{}, 123));
        if (reported) {
            VADLog.w(ByteDecoder.decode(new byte[]{}, 108), StringDecryptor.decryptToString(new byte[]{}, 129));
            return;
        }
        int networkType = NetworkUtils.getNetworkType(GalbeTecHelper.from().getContext());
        // A network type of 0 is treated as no connection, so the flag stays false and a later
        // broadcast can try again.
        if (networkType != 0) {
            VADLog.i(ByteDecoder.decode(new byte[]{}, 21), StringDecryptor.decryptToString(new byte[]{}, 239));
            // The flag is set before unregistering and flushing, so a broadcast that arrives
            // during the flush returns early.
            reported = true;
            ReportManager.getInstance().unregisterReceiver2();
            ReportManager.getInstance().flushPendingReports();
        }
    }
}
