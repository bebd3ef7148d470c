package com.vivo.mobilead.antifraud.deviceid.source;

import stringprotect.core.runtime.decode.impl.AltStringDecoder;
import stringprotect.core.runtime.decode.impl.StringDecoder;

import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.oaid.query.IOaidSupport;

/**
 * 通过厂商服务的 IOaidSupport 接口获取OAID
 */
public final class FifthVendorIdSource extends IdFetcher {
    private final Context context;

    public FifthVendorIdSource(Context context) {
        this.context = context;
    }

    @Override
    public String getOaid() {
        // The action and the package both come from decoded text. setPackage limits the bind to
        // that one app.
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 88));
        intent.setPackage(AltStringDecoder.decode(new byte[]{}, 88));
        return readFromService(context, intent, binder -> {
            IOaidSupport service = IOaidSupport.OaidSupportStub.asInterface(binder);
            // A service that reports no support gives "" without being asked for the id, the same
            // result as a failed bind.
            return service.isSupport() ? service.getOAID() : "";
        });
    }
}
