package com.vivo.mobilead.antifraud.deviceid.source;

import stringprotect.core.runtime.decode.impl.AltStringDecoder;
import stringprotect.core.runtime.decode.impl.StringDecoder;

import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.oaid.query.IOaidQuery;

/**
 * 通过另一厂商服务的 IOaidQuery 接口获取OAID
 */
public final class SeventhVendorIdSource extends IdFetcher {
    private final Context context;

    public SeventhVendorIdSource(Context context) {
        this.context = context;
    }

    @Override
    public String getOaid() {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, 202));
        intent.setPackage(AltStringDecoder.decode(new byte[]{}, 202));
        // Uses the same binder interface as SecondVendorIdSource through a different intent.
        // readFromService turns any failure into "".
        return readFromService(context, intent, binder -> IOaidQuery.OaidQueryStub.asInterface(binder).getOAID());
    }
}
