/*
 * Reads an identifier string from a content provider: readId parses a decoded URI, queries it
 * through the context's ContentResolver with no projection, selection or sort order, and returns
 * one named column of the cursor's first row. It returns an empty string when the resolver or the
 * cursor is null.
 */
package com.vivo.mobilead.antifraud.deviceid.source;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 查询ContentProvider获取标识
 */

public final class ContentProviderIdSource extends IdFetcher {
    private Context context;

    public ContentProviderIdSource(final Context context) {
        this.context = context;
    }

    @Override
    public final String readId() {
        Uri uri = Uri.parse(ByteDecoder.decryptToString(new byte[]{}, 29));
        ContentResolver resolver = this.context.getContentResolver();
        if (resolver == null) {
            return "";
        } else {
            Cursor cursor = resolver.query(uri, (String[]) null, (String) null, (String[]) null, (String) null);
            String id = "";
            if (cursor != null) {
                // The first moveToNext puts the cursor on the first row, so only that row's value
                // is read.
                cursor.moveToNext();
                int columnIndex = cursor.getColumnIndex(StringDecryptor.decryptToString(new byte[]{}, 37));

                id = cursor.getString(columnIndex);

                cursor.close();
            }
            return id;
        }
    }
}
