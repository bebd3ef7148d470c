package com.vivo.sdkplugin.handler;

/**
 * One step of a request chain; it calls proceed() on the context to go on, or stops the chain.
 */
public interface RequestHandler {
    /**
     * RequestContext keeps its position in fields, so proceed may also come later, from a
     * callback.
     */
    void handle(HandlerContext context);
}
