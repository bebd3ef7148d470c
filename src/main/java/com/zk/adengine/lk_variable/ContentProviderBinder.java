package com.zk.adengine.lk_variable;

import android.database.Cursor;
import android.net.Uri;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.List;

import com.zk.adengine.lk_sdk.AdContext;

/**
 * A ContentProviderBinder element: the first row that its uri gives sets each Variable child
 * (name, column) once the closing tag is read.
 */
public class ContentProviderBinder {
    public final AdContext context;
    public final List<String[]> columns = new ArrayList<>();

    public ContentProviderBinder(AdContext context) {
        this.context = context;
    }

    /**
     * Consumes events up to the END_TAG named binderName, collecting every Variable tag inside it,
     * nested or not. Returns false without querying when the document ends first or parsing fails.
     */
    public boolean parseElement(XmlPullParser parser, String binderName) {
        String uri = parser.getAttributeValue(null, "uri");
        try {
            for (int ev = parser.next(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
                if (ev == XmlPullParser.START_TAG && parser.getName().equals("Variable")) {
                    columns.add(new String[]{parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "column")});
                } else if (ev == XmlPullParser.END_TAG && parser.getName().equals(binderName)) {
                    query(uri);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void query(String uri) {
        // With no uri attribute, the collected variables are left unset.
        if (uri == null) {
            return;
        }
        // try-with-resources closes the cursor. A null cursor is allowed and simply not closed.
        try (Cursor cursor = context.androidContext.getContentResolver().query(Uri.parse(uri), null, null, null, null)) {
            // Only the first row is used. An empty result sets nothing.
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            for (String[] column : columns) {
                int index = cursor.getColumnIndex(column[1]);
                // Columns the provider doesn't return are skipped.
                if (index >= 0) {
                    context.variableStore.setValue(column[0], cursor.getString(index));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
