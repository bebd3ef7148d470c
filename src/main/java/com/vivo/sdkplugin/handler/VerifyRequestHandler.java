/*
 * Sends the request's app id, token, open id and session id as one command through
 * UnionSdkManager, then routes on the integer result given to a MessageListener. Result 0 resumes
 * the chain. Result -500 opens a client activity, using the same kind of URL-plus-map jump that
 * SessionCheckHandler builds. Any other code goes to the request callback's verifyFailed. The
 * chain continues only from inside onResult, never from handle itself.
 */
package com.vivo.sdkplugin.handler;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.app.Activity;

import com.vivo.sdkplugin.RequestContext;
import com.vivo.sdkplugin.callback.MessageListener;
import com.vivo.sdkplugin.request.RequestParams;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.core.UnionSdkManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class VerifyRequestHandler implements RequestHandler {

    @Override
    public void handle(final HandlerContext context) {
        LOG.d(StringDecryptor.decryptToString(new byte[]{}, 40), ByteDecoder.decode(new byte[]{}, 49));
        // Declared final so the anonymous listener can use it when the result arrives.
        final RequestContext requestContext = (RequestContext)context;
        // A null activity throws NullPointerException here, before any command is sent.
        String pkgName = requestContext.getActivity().getPackageName();
        RequestParams params = new RequestParams();
        HashMap<String, String> map = new HashMap<String, String>();
        String decode = requestContext.getAppId();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 122), decode);
        decode = requestContext.getToken();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 123), decode);
        decode = requestContext.getOpenId();
        map.put(StringDecryptor.decryptToString(new byte[]{}, 140), decode);
        decode = requestContext.getSessionId();
        map.put(ByteDecoder.decode(new byte[]{}, 191), decode);
        // The four values are put into the map without checks, so whatever the context holds is
        // sent as is.
        params.setParams(map);
        UnionSdkManager.getInstance().executeCommand(params, new MessageListener() {
            @Override
            public void onResult(int result) {
                // 0 continues the chain, -500 opens the client activity, anything else fails
                if (result == 0) {
                    requestContext.proceed();
                } else if (result == -500) {
                    // The activity is read again at result time rather than reusing the one read
                    // before the command.
                    final Activity ctx = requestContext.getActivity();
                    HashMap<String, String> map1 = new HashMap<String, String>();
                    String key = String.valueOf(1002);
                    map1.put(ByteDecoder.decode(new byte[]{}, 174), key);
                    String extraKey = StringDecryptor.decryptToString(new byte[]{}, 180);
                    String extraValue = StringDecryptor.decryptToString(new byte[]{}, 186);
                    map1.put(extraKey, extraValue);
                    String jumpUrl = ByteDecoder.decode(new byte[]{}, 82);
                    jumpUrl = UrlHelpers.appendParams(jumpUrl, map1);
                    String pkgName = ctx.getPackageName();
                    JumpUtils.jumpToClientActivity(ctx, jumpUrl, pkgName, map1);
                } else {
                    // Failure codes pass through unchanged; for example, result 3 leads to
                    // verifyFailed(3).
                    requestContext.getCallback().verifyFailed(result);
                }
            }
        }, pkgName);
    }
}
