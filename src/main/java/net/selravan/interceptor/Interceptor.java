/*
 * A chain link receives the current request and may answer it itself or pass one onward through
 * proceed.
 */
package net.selravan.interceptor;

import app.sdk.net.client.core.http.message.Request2;
import app.sdk.net.client.core.http.message.Response2;

public interface Interceptor {

    interface Chain {
        Request2 request();

        Response2 proceed(Request2 request) throws Exception;
    }

    Response2 intercept(Chain chain) throws Exception;
}
