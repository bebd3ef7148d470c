/*
 * Queries a content provider for the OAID, passing one decoded string as the selection argument,
 * and reads the value from a named column of the first row. Any failure returns an empty string.
 */
package com.vivo.mobilead.antifraud.deviceid.source;

import stringprotect.core.runtime.decode.impl.AltStringDecoder;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 通过提供者获取OAID
 */
public final class ProviderOaidFetcher extends IdFetcher {

  private Context context;

  public ProviderOaidFetcher(Context context) {
    this.context = context;
  }

  @Override
  public final String getOaid() {
    String oaid = "";
    try {
      Uri uriCursor = Uri.parse(AltStringDecoder.decode(new byte[]{}, 142));
      String select_data = AltStringDecoder.decode(new byte[]{}, 54);
      Cursor cursor = context.getContentResolver().query(uriCursor, null, null, new String[]{select_data}, null);
      if (cursor != null) {
        cursor.moveToFirst();
        int index = cursor.getColumnIndex(AltStringDecoder.decode(new byte[]{}, 237));
        // getColumnIndex returns -1 when the column is absent, and that keeps the empty default.
        if (index >= 0) {
          oaid = cursor.getString(index);
        }
        cursor.close();
      }
    } catch (Throwable ignore) {
    }
    return oaid;
  }

}
