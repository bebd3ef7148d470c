/*
 * Stores download task entries and load records in a SQLite database and reads them back. The
 * constructor opens one writable handle, and every method shares it. fillValues turns each task
 * field into a column value, and queryTasks undoes that mapping field by field. The list, map and
 * collection fields are stored as JSON text through the converter fields, and booleans are stored
 * as 1 or 0. Records are reduced to two integers. Inserts replace any conflicting row, and the
 * remove methods delete by priority or by pluginId.
 */
package com.vivo.adloadsdk.manager.db;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.adloadsdk.manager.entity.ConfigSerializer;
import com.vivo.adloadsdk.manager.entity.DownloadInfo2;
import com.vivo.adloadsdk.manager.entity.IntListSerializer;
import com.vivo.adloadsdk.manager.entity.LoadRecord;
import com.vivo.adloadsdk.manager.entity.MaterialSerializer;
import com.vivo.adloadsdk.manager.entity.ResourceSerializer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadDao {
    private DatabaseHelper dbHelper;
    /**
     * Opened once in the constructor and never reopened, so every query and write runs on this
     * same handle for the lifetime of the DAO.
     */
    private SQLiteDatabase database;
    /**
     * Each converter is used in both directions: toJson or toJsonList when writing, and fromJson
     * or fromJsonList when reading the same column back. Changing one side alone breaks the round
     * trip for rows already stored.
     */
    private final IntListSerializer listConverter = new IntListSerializer();

    private final ConfigSerializer mapConverter = new ConfigSerializer();
    private final MaterialSerializer extraConverter = new MaterialSerializer();
    private final ResourceSerializer statusConverter = new ResourceSerializer();

    /**
     * Opening the writable database here means constructing the DAO does database I/O on the
     * calling thread.
     */
    public DownloadDao(Context context) {
        dbHelper = new DatabaseHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Copies every persisted task field into values, and insertTask relies on this as its only
     * source of columns. Any field added here must also be read back in queryTasks, or it is
     * written but never restored.
     */
    private void fillValues(DownloadInfo2 info, ContentValues values) {
        values.put(ByteDecoder.decode(new byte[]{}, 216), info.priority);
        values.put(ByteDecoder.decode(new byte[]{}, 34), info.position);
        values.put(StringDecryptor.decryptToString(new byte[]{}, 103), info.packageName);
        values.put(ByteDecoder.decode(new byte[]{}, 214), info.versionCode);
        values.put(StringDecryptor.decryptToString(new byte[]{}, 200), listConverter.toJson(info.codes));
        values.put(StringDecryptor.decryptToString(new byte[]{}, 253), mapConverter.toJson(info.config));
        values.put(ByteDecoder.decode(new byte[]{}, 120), info.retryCount);
        values.put(ByteDecoder.decode(new byte[]{}, 37), info.hash);

        // 内存状态同步到数据库
        values.put(StringDecryptor.decryptToString(new byte[]{}, 6), info.state);

        // This column is filled through the getter, while queryTasks restores it straight into the
        // expireTime field with getInt.
        values.put(StringDecryptor.decryptToString(new byte[]{}, 173), info.getExpireTime());

        values.put(StringDecryptor.decryptToString(new byte[]{}, 40), info.key);
        values.put(ByteDecoder.decode(new byte[]{}, 246), info.title);
        values.put(StringDecryptor.decryptToString(new byte[]{}, 203), info.filePath);
        // Booleans become the integers 1 or 0 because SQLite has no boolean column type, and
        // queryTasks maps them back with an equality test against 1.
        values.put(ByteDecoder.decode(new byte[]{}, 16), info.visible ? 1 : 0);
        values.put(ByteDecoder.decode(new byte[]{}, 226), info.description);
        // Collection fields are flattened to single JSON text columns, so they cannot be filtered
        // in SQL, only parsed after loading.
        values.put(StringDecryptor.decryptToString(new byte[]{}, 234), extraConverter.toJsonList(info.items));
        values.put(StringDecryptor.decryptToString(new byte[]{}, 201), statusConverter.toJsonList(info.attachments));
        values.put(StringDecryptor.decryptToString(new byte[]{}, 9), info.isEnabled() ? 1 : 0);
    }

    public void clearAll() {
        // A null where clause deletes every row of this one table. The records table is not
        // touched.
        database.delete(ByteDecoder.decode(new byte[]{}, 136), null, null);
    }

    public void removeTask(DownloadInfo2 info) {
        // Deletes the matching rows by info.priority alone. No other field of info affects which
        // rows go.
        database.delete(StringDecryptor.decryptToString(new byte[]{}, 83), StringDecryptor.decryptToString(new byte[]{}, 71), new String[]{String.valueOf(info.priority)});
    }

    public void removeRecord(LoadRecord record) {
        // Matches on record.pluginId only. previousId plays no part in the delete.
        database.delete(StringDecryptor.decryptToString(new byte[]{}, 143), StringDecryptor.decryptToString(new byte[]{}, 216), new String[]{String.valueOf(record.pluginId)});
    }

    public long insertTask(DownloadInfo2 info) {
        ContentValues values = new ContentValues();
        fillValues(info, values);
        // CONFLICT_REPLACE deletes any row that violates a unique constraint of the table and
        // inserts this one. Saving the same task twice therefore updates it instead of failing.
        // Returns the new row id, or -1 on error.
        return database.insertWithOnConflict(ByteDecoder.decode(new byte[]{}, 30), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public long insertRecord(LoadRecord value) {
        ContentValues values = new ContentValues();
        values.put(StringDecryptor.decryptToString(new byte[]{}, 68), value.pluginId);
        values.put(ByteDecoder.decode(new byte[]{}, 118), value.previousId);
        // Same replace-on-conflict behaviour as insertTask, storing just pluginId and previousId.
        return database.insertWithOnConflict(ByteDecoder.decode(new byte[]{}, 126), null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }


    /**
     * Loads every task row into a map keyed by priority. The ConcurrentHashMap accepts the boxed
     * int key because a primitive priority can never be null.
     */
    public ConcurrentHashMap<Integer, DownloadInfo2> queryTasks() {
        ConcurrentHashMap<Integer, DownloadInfo2> map = new ConcurrentHashMap<>();
        Cursor cursor = null;
        try {
            cursor = database.query(ByteDecoder.decode(new byte[]{}, 224), null, null, null, null, null, null);

            // On an empty table moveToFirst fails, no column lookups happen, and an empty map is
            // returned.
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing.
                // The finally block still closes the cursor, and the exception propagates to the
                // caller.
                int col_priority = cursor.getColumnIndexOrThrow(StringDecryptor.decryptToString(new byte[]{}, 69));
                int col_position = cursor.getColumnIndexOrThrow(StringDecryptor.decryptToString(new byte[]{}, 137));
                int col_packageName = cursor.getColumnIndexOrThrow(ByteDecoder.decode(new byte[]{}, 233));
                int col_versionCode = cursor.getColumnIndexOrThrow(StringDecryptor.decryptToString(new byte[]{}, 39));
                int col_codes = cursor.getColumnIndexOrThrow(ByteDecoder.decode(new byte[]{}, 177));
                int col_config = cursor.getColumnIndexOrThrow(ByteDecoder.decode(new byte[]{}, 47));
                int col_retryCount = cursor.getColumnIndexOrThrow(ByteDecoder.decode(new byte[]{}, 0));
                int col_hash = cursor.getColumnIndexOrThrow(StringDecryptor.decryptToString(new byte[]{}, 212));
                int col_state = cursor.getColumnIndexOrThrow(StringDecryptor.decryptToString(new byte[]{}, 55));
                int col_expireTime = cursor.getColumnIndexOrThrow(StringDecryptor.decryptToString(new byte[]{}, 74));

                int col_key = cursor.getColumnIndexOrThrow(ByteDecoder.decode(new byte[]{}, 160));
                int col_title = cursor.getColumnIndexOrThrow(ByteDecoder.decode(new byte[]{}, 217));
                int col_filePath = cursor.getColumnIndexOrThrow(ByteDecoder.decode(new byte[]{}, 60));
                int col_visible = cursor.getColumnIndexOrThrow(ByteDecoder.decode(new byte[]{}, 124));
                int col_description = cursor.getColumnIndexOrThrow(ByteDecoder.decode(new byte[]{}, 85));
                int col_items = cursor.getColumnIndexOrThrow(ByteDecoder.decode(new byte[]{}, 144));
                int col_attachments = cursor.getColumnIndexOrThrow(ByteDecoder.decode(new byte[]{}, 75));
                int col_enabled = cursor.getColumnIndexOrThrow(ByteDecoder.decode(new byte[]{}, 45));

                do {
                    DownloadInfo2 info = new DownloadInfo2();
                    info.priority = cursor.getInt(col_priority);
                    info.position = cursor.getInt(col_position);
                    info.packageName = cursor.getString(col_packageName);
                    info.versionCode = cursor.getInt(col_versionCode);
                    info.codes = listConverter.fromJson(cursor.getString(col_codes));
                    info.config = mapConverter.fromJson(cursor.getString(col_config));
                    info.retryCount = cursor.getInt(col_retryCount);
                    info.hash = cursor.getString(col_hash);
                    info.state = cursor.getInt(col_state);
                    info.expireTime = cursor.getInt(col_expireTime);

                    info.key = cursor.getString(col_key);
                    info.title = cursor.getString(col_title);
                    info.filePath = cursor.getString(col_filePath);
                    // Only a stored 1 reads as true. For example, 0 or 2 both give false.
                    info.visible = cursor.getInt(col_visible) == 1;
                    info.description = cursor.getString(col_description);
                    info.items = extraConverter.fromJsonList(cursor.getString(col_items));
                    info.attachments = statusConverter.fromJsonList(cursor.getString(col_attachments));

                    info.enabled = cursor.getInt(col_enabled) == 1;


                    // Rows sharing a priority overwrite each other. For example, two rows with
                    // priority 5 leave one entry, holding whichever row the cursor returned last.
                    map.put(info.priority, info);
                } while (cursor.moveToNext());
            }
        } finally {
            // The null check covers a query that threw before a cursor was assigned.
            if (cursor != null) {
                cursor.close();
            }
        }

        return map;
    }

    /**
     * Returns records in the order the cursor yields them. The query has no ORDER BY, so SQLite
     * does not guarantee any particular order.
     */
    public List<LoadRecord> queryRecords() {
        List<LoadRecord> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(StringDecryptor.decryptToString(new byte[]{}, 139), null, null, null, null, null, null);

            if (cursor.moveToFirst()) {
                int col_recordId = cursor.getColumnIndexOrThrow(StringDecryptor.decryptToString(new byte[]{}, 7));
                // Despite its name, this index feeds previousId, while col_recordId feeds
                // pluginId.
                int col_state = cursor.getColumnIndexOrThrow(ByteDecoder.decode(new byte[]{}, 108));

                do {
                    LoadRecord record = new LoadRecord();
                    record.pluginId = cursor.getInt(col_recordId);
                    record.previousId = cursor.getInt(col_state);

                    list.add(record);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // An empty table yields an empty list, never null.
        return list;
    }
}
