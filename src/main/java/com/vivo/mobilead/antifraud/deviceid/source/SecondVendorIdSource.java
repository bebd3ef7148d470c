package com.vivo.mobilead.antifraud.deviceid.source;

import stringprotect.core.runtime.decode.impl.AltStringDecoder;
import stringprotect.core.runtime.decode.impl.StringDecoder;

import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.oaid.query.IOaidQuery;

/**
 * 通过厂商服务的 IOaidQuery 接口获取OAID
 */
public final class SecondVendorIdSource extends IdFetcher {
    private final Context context;

    public SecondVendorIdSource(Context context) {
        this.context = context;
    }

    @Override
    public String getOaid() {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 17));
        intent.setPackage(AltStringDecoder.decode(new byte[]{}, 17));
        // Asks for the id at once, with no support check as FifthVendorIdSource makes. A null
        // answer becomes "".
        return readFromService(context, intent, binder -> IOaidQuery.OaidQueryStub.asInterface(binder).getOAID());
    }
}
