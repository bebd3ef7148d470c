package com.vivo.adloadsdk.manager.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The plugin host's database: the plugin tasks (one row a plugin) and the load record. */
public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // Raising the version runs onUpgrade, which changes nothing, so a schema change needs code
        // there.
        super(context, "adloadsdk_plugins.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // priority is the key, giving one row for each plugin id. The columns follow
        // DownloadInfo2's fields, with lists stored as text.
        db.execSQL("CREATE TABLE download_task (priority INTEGER PRIMARY KEY, position INTEGER,"
                + " packageName TEXT, versionCode INTEGER, codes TEXT, config TEXT, retryCount INTEGER,"
                + " hash TEXT, state INTEGER, expireTime INTEGER, key TEXT, title TEXT, filePath TEXT,"
                + " visible INTEGER, description TEXT, items TEXT, attachments TEXT, enabled INTEGER)");
        // One row for each plugin id, with the id it replaced.
        db.execSQL("CREATE TABLE load_record (pluginId INTEGER PRIMARY KEY, previousId INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // only version 1 exists
    }
}
