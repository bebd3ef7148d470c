/*
 * Stand-in for com.payment.agent.PayAgent, the base class of the game's pay-channel
 * framework (outside code, not in the sources): only the members a channel overrides. Nothing
 * here pays; a channel that is not set up answers unpaid (init false, pay type 0).
 */
package com.payment.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.pay.core.StreamConfig;

public abstract class PayAgent {
    public boolean init(Context context) {
        return false;
    }

    public abstract void pay(Activity activity, StreamConfig payInfo);

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause(Activity activity) {
    }

    public abstract void onPayFinish(StreamConfig payInfo);

    public void onResume(Activity activity) {
    }

    public void reportUserGameInfo(String roleId, String roleName, int serverId, String serverName,
                                   String level, String vipLevel, int balance, int createTime, String guild) {
    }

    public String getFeeInfoFileName() {
        return null;
    }

    public int getPayType() {
        return 0;
    }

    public int getPayAttribute() {
        return 0;
    }
}
