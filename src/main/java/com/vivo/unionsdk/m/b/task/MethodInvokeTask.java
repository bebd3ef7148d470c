/*
 * Holds a reflective method call and its arguments so it can run later against a client object.
 * Any Throwable from the call is logged and, unless the method has one specific name, passed to
 * the proxy client's onCrash.
 */
package com.vivo.unionsdk.m.b.task;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import com.vivo.unionsdk.client.loader.ActivityInfoRegistry;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

public class MethodInvokeTask {

    private Method method;

    private Object[] args;

    public MethodInvokeTask(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    public void invoke(Object client) {
        try {
            // 通过反射调用客户端方法
            method.invoke(client, args);
            LOG.d(StringDecryptor.decryptToString(new byte[]{}, 118), ByteDecoder.decode(new byte[]{}, 8) + method.getName());
        } catch (Throwable t) {
            String exMsg = StringDecryptor.decryptToString(new byte[]{}, 206) + method.getName();
            LOG.d(ByteDecoder.decode(new byte[]{}, 204), exMsg);
            // 除特定方法外，捕捉到异常后提交崩溃日志
            String methodName = method.getName();
            // Exceptions thrown by the target method arrive wrapped in InvocationTargetException,
            // and that wrapper is what onCrash receives.
            if (!StringDecryptor.decryptToString(new byte[]{}, 76).equals(methodName)) {
                ActivityInfoRegistry.getInstance().getProxyClient().onCrash(t);
            }
        }
    }
}
