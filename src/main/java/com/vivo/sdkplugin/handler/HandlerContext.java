package com.vivo.sdkplugin.handler;

/**
 * What a handler of a request chain sees: it hands the request on to the next handler.
 */
public interface HandlerContext {
    /**
     * Each call moves on by one handler; calling it once per handle keeps the order, not calling
     * it stops the chain.
     */
    void proceed();
}
