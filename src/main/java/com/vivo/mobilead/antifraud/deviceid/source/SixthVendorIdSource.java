package com.vivo.mobilead.antifraud.deviceid.source;

import stringprotect.core.runtime.decode.impl.AltStringDecoder;
import stringprotect.core.runtime.decode.impl.StringDecoder;

import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.oaid.service.IOaidService;

/**
 * 通过厂商服务的 IOaidService 接口获取OAID
 */
public final class SixthVendorIdSource extends IdFetcher {
    private final Context context;

    public SixthVendorIdSource(Context context) {
        this.context = context;
    }

    @Override
    public String getOaid() {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 121));
        // setPackage makes the intent explicit; since Android 5.0 a service intent must be
        // explicit to be bound.
        intent.setPackage(AltStringDecoder.decode(new byte[]{}, 121));
        return readFromService(context, intent, binder -> {
            IOaidService service = IOaidService.OaidServiceStub.asInterface(binder);
            // An unsupported service gives "" rather than null, so callers only need to test for
            // empty.
            return service.isSupport() ? service.getOAID() : "";
        });
    }
}
