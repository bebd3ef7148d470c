/*
 * Asks AuthSession whether the installed client supports a capability through checkApkAbility2,
 * then either continues the chain or sends the user to a client activity. On the unsupported path
 * the chain is not continued. jumpToClient builds a parameter map, appends it to a URL, and starts
 * the jump from the request's activity.
 */
package com.vivo.sdkplugin.handler;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;

import com.vivo.sdkplugin.RequestContext;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.core.AuthSession;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class SessionCheckHandler implements RequestHandler {

    @Override
    public void handle(HandlerContext context) {
        LOG.d(StringDecryptor.decryptToString(new byte[]{}, 130), ByteDecoder.decode(new byte[]{}, 190));
        boolean supported = AuthSession.getInstance().checkApkAbility2(ByteDecoder.decode(new byte[]{}, 214));
        if (supported) {
            String tag = ByteDecoder.decode(new byte[]{}, 230);
            String message = ByteDecoder.decode(new byte[]{}, 174);
            LOG.d(tag, message);
            context.proceed();
        } else {
            String tag = StringDecryptor.decryptToString(new byte[]{}, 25);
            String message = StringDecryptor.decryptToString(new byte[]{}, 109);
            LOG.d(tag, message);
            jumpToClient(context);
        }
    }

    /**
     * The jump is launched from the request's activity, so a null activity fails at
     * getPackageName.
     */
    private void jumpToClient(HandlerContext context) {
        RequestContext requestContext = (RequestContext) context;
        final Activity ctx = requestContext.getActivity();
        HashMap<String, String> map = new HashMap<String, String>();
        // The number 1002 is stored as its decimal string, "1002", under the first key.
        String key = String.valueOf(1002);
        map.put(ByteDecoder.decode(new byte[]{}, 85), key);
        String extraKey = StringDecryptor.decryptToString(new byte[]{}, 18);
        String extraValue = StringDecryptor.decryptToString(new byte[]{}, 125);
        map.put(extraKey, extraValue);
        String jumpUrl = ByteDecoder.decode(new byte[]{}, 2);
        // The same map is both appended to the URL and passed separately to jumpToClientActivity.
        jumpUrl = UrlHelpers.appendParams(jumpUrl, map);
        String pkgName = ctx.getPackageName();
        JumpUtils.jumpToClientActivity(ctx, jumpUrl, pkgName, map);
    }
}
