package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.handler.HandlerContext;
import com.vivo.sdkplugin.handler.ParamCheckHandler;
import com.vivo.sdkplugin.handler.RequestHandler;
import com.vivo.sdkplugin.handler.SessionCheckHandler;
import com.vivo.sdkplugin.handler.VerifyRequestHandler;
import com.vivo.unionsdk.core.AuthSession;
import com.vivo.unionsdk.open.AuthenticCallback;

import java.util.Arrays;
import java.util.List;

/**
 * One paid-copy check: runs its handlers in order (parameters, session, verify request);
 * a handler that fails stops the chain, and a chain that runs through reports success.
 */
public class RequestContext implements HandlerContext {
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String token;
    private final String appId;
    private final String openId;
    private final String sessionId;
    /**
     * Order matters: parameters are checked before the session, the session before the verify
     * request. Each context has its own list and index, so two checks never share a position.
     */
    private final List<RequestHandler> handlers =
        Arrays.<RequestHandler>asList(new ParamCheckHandler(), new SessionCheckHandler(), new VerifyRequestHandler());
    /**
     * Index of the next handler to run; execute resets it.
     */
    private int next;

    private RequestContext(AuthenticCallback callback, Activity activity, String token, String appId, String openId,
                           String sessionId) {
        this.callback = callback;
        this.activity = activity;
        this.token = token;
        this.appId = appId;
        this.openId = openId;
        this.sessionId = sessionId;
    }

    public static RequestContext create(AuthenticCallback callback, Activity activity, String token, String appId,
                                        String openId, String sessionId) {
        return new RequestContext(callback, activity, token, appId, openId, sessionId);
    }

    public void execute() {
        // The reset lets the same context run the whole chain again from the first handler.
        next = 0;
        proceed();
    }

    @Override
    public void proceed() {
        // Each call moves past one handler, so a handler calling proceed twice skips the one after
        // it.
        if (next < handlers.size()) {
            // The index is raised before handle, so a handler that calls proceed at once reaches
            // the next handler, not itself.
            handlers.get(next++).handle(this);
        } else {
            // Reached only when every handler has called proceed.
            AuthSession.getInstance().reportSuccess();
        }
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getToken() {
        return token;
    }

    public String getAppId() {
        return appId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getSessionId() {
        return sessionId;
    }
}
