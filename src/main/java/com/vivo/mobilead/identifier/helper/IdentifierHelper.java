/*
 * Lazily obtains an OAID and a VAID through a process-wide singleton that keeps a stored Context,
 * so setContext should run before the getters, which pass that context on. getOaid and getVaid
 * return cached values; when empty, devices matched by isSupportedManufacturer read through
 * SystemIdReader and others call requestIds. requestIds tries VendorIdProvider on the expected
 * brand, then MdidSdkHelper with a proxy listener, then registers callback with
 * IdentifierRegistry. The listener and callback write results back into the shared oaid and vaid
 * fields.
 */
package com.vivo.mobilead.identifier.helper;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.vivo.mobilead.device.IdentifierRegistry;
import com.vivo.mobilead.device.OaidCallback;
import com.vivo.mobilead.stats.SystemIdReader;
import com.vivo.mobilead.identifier.vendor.VendorIdProvider;
import com.vivo.mobilead.util.VADLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class IdentifierHelper {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully constructed object to
     * other threads.
     */
    private static volatile IdentifierHelper instance;

    private Context context;
    /**
     * -1 means not yet queried; getStatusCode replaces it with 0, 1 or 2 only on a supported
     * manufacturer, so elsewhere it stays -1.
     */
    private int statusCode = -1;
    private String oaid;

    private String vaid;
    private boolean supported;

    /**
     * Set true on the first requestIds call and never reset in this code, so every later call
     * returns at once.
     */
    private volatile boolean loading = false;

    /**
     * Receives results from IdentifierRegistry; a success overwrites oaid even if the MDID
     * listener already filled it.
     */
    private OaidCallback callback = new OaidCallback() {
        @Override
        public void onFailed(Exception error) {
            supported = false;
        }

        @Override
        public void onSuccess(String oaid) {
            supported = true;
            IdentifierHelper.this.oaid = oaid;
        }
    };

    private IdentifierHelper() {
    }

    public static IdentifierHelper getInstance() {
        if (instance == null) {
            synchronized (IdentifierHelper.class) {
                if (instance == null) {
                    instance = new IdentifierHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Null contexts, or ones without an application context, are ignored so an earlier stored
     * context stays; the given object itself is stored.
     */
    public void setContext(Context context) {
        if (context == null || context.getApplicationContext() == null) {
            return;
        }
        this.context = context;
    }

    /**
     * requestIds fills oaid only if a source writes it before returning, so this call can still
     * return null or empty.
     */
    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            if(isSupportedManufacturer()){
                oaid = SystemIdReader.getOaid(context);
            } else {
                requestIds(this.context);
            }
        }
        return oaid;
    }

    /**
     * 查询状态
     */
    private int queryStatusCode(Context context) {
        try {
            String oaid_status = SystemIdReader.getStatus(context);
            if (ByteDecoder.decode(new byte[]{}, 153).equals(oaid_status)) {
                return 1;
            }
            if (ByteDecoder.decode(new byte[]{}, 122).equals(oaid_status)) {
                return 0;
            }
        } catch (Exception e) {
        }
        return 2;
    }

    private static boolean isExpectedBrand() {
        String brand = Build.BRAND;
        return ByteDecoder.decode(new byte[]{}, 214).equalsIgnoreCase(brand);
    }

    private static boolean isSupportedManufacturer() {
        String manufactuer = Build.MANUFACTURER;
        if (TextUtils.isEmpty(manufactuer)) {
            return false;
        }
        // Lowercases the manufacturer and matches one encoded token anywhere in it or another as a
        // prefix.
        if (manufactuer.toLowerCase().contains(StringDecryptor.decryptToString(new byte[]{}, 250)) || manufactuer.toLowerCase().startsWith(StringDecryptor.decryptToString(new byte[]{}, 107))) {
            return true;
        }
        return false;
    }

    public void requestIds(Context context) {
        if (loading) {
            return;
        }
        try {
            loading = true;
            // Returns on API level 23 after loading is already set, so on that level no later call
            // retries.
            if (Build.VERSION.SDK_INT == 23) {
                return;
            }
            // The vendor provider runs only if the encoded class loads; a non-empty OAID ends the
            // request before the MDID SDK and registry are touched.
            if (isExpectedBrand()) {
                try {
                    Class.forName(ByteDecoder.decode(new byte[]{}, 244));
                    oaid = VendorIdProvider.getOaid(context);
                } catch (Throwable throwable) {
                }
                if (!TextUtils.isEmpty(oaid)) {
                    return;
                }
            }

            // These class checks let the MDID path run only when the classes exist; any Throwable
            // is logged and the flow still reaches registration.
            try {
                Class.forName(StringDecryptor.decryptToString(new byte[]{}, 62));
                Class.forName(ByteDecoder.decode(new byte[]{}, 175));
                Class.forName(ByteDecoder.decode(new byte[]{}, 45));
                // A Proxy lets IdProviderListener handle whichever callback method the SDK
                // invokes, regardless of its exact signature.
                MdidSdkHelper.InitSdk(context, true,
                        (IIdentifierListener) Proxy.newProxyInstance(IIdentifierListener.class.getClassLoader(),
                                new Class[]{IIdentifierListener.class}, new IdProviderListener(this)));
            } catch (Throwable throwable1) {
                VADLog.e(ByteDecoder.decode(new byte[]{}, 102), ByteDecoder.decode(new byte[]{}, 14));
            }

            // Reached after the MDID attempt too, so both the listener and callback may write
            // oaid.
            IdentifierRegistry.register(context, callback);
        } catch (Exception e) {
        }
    }

    /**
     * Queried once; after a non -1 code is cached it is reused.
     */
    public int getStatusCode() {
        if (statusCode == -1 && isSupportedManufacturer()) {
            statusCode = queryStatusCode(this.context);
        }
        return statusCode;
    }

    /**
     * 获取开放匿名标识符接口返回
     */
    private static class IdProviderListener implements InvocationHandler {

        private final IdentifierHelper mIdentifierHelper;

        IdProviderListener(IdentifierHelper identifierHelper) {
            mIdentifierHelper = identifierHelper;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            if (args == null) {
                return null;
            }
            Object idProvider;
            if (args.length == 1) {
                idProvider = args[0];
            } else if (args.length == 2) {
                idProvider = args[1];
            } else {
                return null;
            }
            handleIdProvider(idProvider);
            return null;
        }

        /**
         * Non-IdSupplier arguments are ignored; if getVAID throws, the OAID written just before is
         * kept.
         */
        private void handleIdProvider(Object idProviderInstance) {
            if (idProviderInstance instanceof IdSupplier) {
                IdSupplier idProvider = (IdSupplier) idProviderInstance;
                try {
                    mIdentifierHelper.oaid = idProvider.getOAID();
                    mIdentifierHelper.vaid = idProvider.getVAID();
                } catch (Throwable ignored) {
                }
            }
        }
    }


    /**
     * Like getOaid, but off the supported-manufacturer branch vaid is only written by
     * IdProviderListener.
     */
    public String getVaid() {
        if (TextUtils.isEmpty(vaid)) {
            if(isSupportedManufacturer()){
                vaid = SystemIdReader.getVaid(context);
            }else {
                requestIds(this.context);
            }
        }
        return vaid;
    }

}
