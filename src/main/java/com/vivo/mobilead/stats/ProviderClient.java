/*
 * Wraps a ContentResolver for a stored Context: queryProvider builds one of six encoded URIs, some
 * with an id appended, and reads one column from the first row, while bulkInsertValues sends rows
 * to one of two encoded URIs with a channel suffix. Both turn unknown types and exceptions into
 * null or false instead of throwing.
 */
package com.vivo.mobilead.stats;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ProviderClient {
	
	private Context context;

	public ProviderClient(Context context) {
		this.context = context;
	}
	

	// 从内容提供者查询标识
	public String queryProvider(int type, String id) {
		// Types 0, 3 and 5 use fixed URIs; 1, 2 and 4 append id by string concatenation, so a null
		// id becomes the text "null".
		Uri uri = null;
		switch (type) {
		case 0:
			uri = Uri.parse(ByteDecoder.decode(new byte[]{}, 77));
			break;
		case 1:
			uri = Uri.parse(StringDecryptor.decryptToString(new byte[]{}, 101) + id);
			break;
		case 2:
			uri = Uri.parse(ByteDecoder.decode(new byte[]{}, 98) + id);
			break;
		case 3:
			uri = Uri.parse(StringDecryptor.decryptToString(new byte[]{}, 67));
			break;
		case 4:
			uri = Uri.parse(StringDecryptor.decryptToString(new byte[]{}, 53) + id);
			break;
		case 5:
			uri = Uri.parse(ByteDecoder.decode(new byte[]{}, 197));
			break;
		default:
			return null;
		}

		if (uri == null) {
			return null;
		}

		String result = null;

		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, null, null, null, null);
			if (cursor != null) {
				// Only the first row is read; an empty cursor leaves result null.
				if (cursor.moveToNext()) {
					result = cursor.getString(cursor.getColumnIndex(StringDecryptor.decryptToString(new byte[]{}, 84)));
				}
			} else {
				StatsLog.info(StringDecryptor.decryptToString(new byte[]{}, 192), StringDecryptor.decryptToString(new byte[]{}, 91));
			}
		} catch (Exception e) {
			StatsLog.error(ByteDecoder.decode(new byte[]{}, 107), ByteDecoder.decode(new byte[]{}, 87));
		} finally {
			// Closing in finally releases the cursor on success, empty result and exception alike.
			if (cursor != null) {
				cursor.close();
			}
		}

		return result;
	}

	public boolean bulkInsertValues(int type, String channel, ContentValues[] values) {

		Uri uri = null;

		// Only types 6 and 7 are accepted; any other type returns false before the resolver is
		// called.
		switch (type) {
		case 6:
			uri = Uri.parse(StringDecryptor.decryptToString(new byte[]{}, 145) + channel);
			break;
		case 7:
			uri = Uri.parse(StringDecryptor.decryptToString(new byte[]{}, 63) + channel);
			break;
		default:
			return false;
		}

		if (uri == null) {
			return false;
		}

		int result = -1;
		try {
			// bulkInsert returns the count of rows inserted, which is logged before being checked.
			result = context.getContentResolver().bulkInsert(uri, values);
			StatsLog.info(StringDecryptor.decryptToString(new byte[]{}, 220), StringDecryptor.decryptToString(new byte[]{}, 39) + result);
		} catch (Exception e) {
			StatsLog.error(StringDecryptor.decryptToString(new byte[]{}, 13), ByteDecoder.decode(new byte[]{}, 208));
			return false;
		}
		// Zero inserted rows counts as failure: an insert reporting 0 gives false, one reporting 3
		// gives true.
		return result == 0 ? false : true;
	}
}
