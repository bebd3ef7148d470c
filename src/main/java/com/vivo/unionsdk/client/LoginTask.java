/*
 * Opens a fixed URL through AccountManager with the activity reached through activityRef's worker,
 * then reports a login event with no arguments.
 */
package com.vivo.unionsdk.client;

import app.crypto.strings.StringDecryptor;

import com.vivo.unionsdk.core.AccountManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.SafetyTask;

public class LoginTask extends SafetyTask {
    public final LoginActivityRef activityRef;

    public LoginTask(LoginActivityRef activityRef){
        this.activityRef = activityRef;
    }

    @Override
    public void doTask() {
        AccountManager.getInstance().jumpToUrl(activityRef.worker.activity, StringDecryptor.decryptToString(new byte[]{}, 235), 0);
        String[] loginEventArgs = {};
        ReportHelper.reportEvent(activityRef.worker.activity, StringDecryptor.decryptToString(new byte[]{}, 108), loginEventArgs );
    }

}
