/*
 * Validates the required fields of a request before the handler chain may go on. The context is
 * cast to RequestContext, and app id, activity, callback, token, open id and session id are
 * checked in that order. The first one that is missing picks the error text. With no error the
 * chain proceeds. Otherwise the failure is logged, AuthSession receives failure code 100, and
 * proceed is never called, so later handlers do not run.
 */
package com.vivo.sdkplugin.handler;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.text.TextUtils;

import com.vivo.sdkplugin.RequestContext;
import com.vivo.unionsdk.core.AuthSession;
import com.vivo.unionsdk.utils.LOG;

public class ParamCheckHandler implements RequestHandler {

    @Override
    public void handle(HandlerContext context) {
        LOG.d(StringDecryptor.decryptToString(new byte[]{}, 0), ByteDecoder.decode(new byte[]{}, 240));
        // The cast assumes the chain passes a RequestContext; any other HandlerContext throws
        // ClassCastException here.
        RequestContext requestContext = (RequestContext)context;
        String error;
        // Only the first failing check is reported; for example, with both token and open id
        // empty, the token message is used.
        if (TextUtils.isEmpty(requestContext.getAppId())) {
            error = ByteDecoder.decode(new byte[]{}, 248);
        } else if (requestContext.getActivity() == null) {
            error = StringDecryptor.decryptToString(new byte[]{}, 16);
        } else if (requestContext.getCallback() == null) {
            error = ByteDecoder.decode(new byte[]{}, 157);
        } else if (TextUtils.isEmpty(requestContext.getToken())) {
            error = ByteDecoder.decode(new byte[]{}, 155);
        } else if (TextUtils.isEmpty(requestContext.getOpenId())) {
            error = ByteDecoder.decode(new byte[]{}, 37);
        } else if (TextUtils.isEmpty(requestContext.getSessionId())) {
            error = StringDecryptor.decryptToString(new byte[]{}, 36);
        } else {
            error = "";
        }
        // The empty string set in the final branch is what marks a request that passed every
        // check.
        if (TextUtils.isEmpty(error)) {
            String log = ByteDecoder.decode(new byte[]{}, 201);
            String log2 = ByteDecoder.decode(new byte[]{}, 247);
            LOG.i(log, log2);
            context.proceed();
        } else {
            String tips = ByteDecoder.decode(new byte[]{}, 142) + error;
            String log = StringDecryptor.decryptToString(new byte[]{}, 200);
            LOG.i(log, tips);
            AuthSession.getInstance().reportFailure(100);
        }
    }
}
