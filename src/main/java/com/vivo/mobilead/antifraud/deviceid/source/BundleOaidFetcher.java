/*
 * Reads an OAID by calling a method on a content provider and taking a status code and the value
 * from the returned Bundle. Above API 17 it calls through a ContentProviderClient; otherwise it
 * calls the ContentResolver directly. Any exception leaves the empty-string default.
 */
package com.vivo.mobilead.antifraud.deviceid.source;

import stringprotect.core.runtime.decode.impl.AltStringDecoder;
import stringprotect.core.runtime.decode.impl.StringDecoder;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public final class BundleOaidFetcher extends IdFetcher {

  private final Context context;

  public BundleOaidFetcher(Context context) {
    this.context = context;
  }

  @Override
  public final String getOaid() {
    String oaid = "";
    Uri uri = Uri.parse(AltStringDecoder.decode(new byte[]{}, 244));
    try {
      Bundle bundle = null;
      if (Build.VERSION.SDK_INT > 17) {
        ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
        if (client != null) {
          bundle = client.call(StringDecoder.decode(new byte[]{}, 116), null, null);
          // ContentProviderClient.close() is available from API 24, so older levels use release()
          // instead.
          if (Build.VERSION.SDK_INT >= 24) {
            client.close();
          } else {
            client.release();
          }
        }
      } else {
        bundle = context.getContentResolver().call(uri, AltStringDecoder.decode(new byte[]{}, 0), null, null);
      }
      // A null Bundle counts as code -1, and only code 0 leads to the OAID being read.
      int retCode = bundle != null ? bundle.getInt(AltStringDecoder.decode(new byte[]{}, 150), -1) : -1;
      if (retCode == 0) {
        oaid = bundle.getString(AltStringDecoder.decode(new byte[]{}, 141));
      }
    } catch (Exception ignored) {
    }
    return oaid;
  }

}
