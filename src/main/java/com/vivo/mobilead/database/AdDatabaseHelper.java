/*
 * Opens a local SQLite database through SQLiteOpenHelper, at schema version 4 unless a caller
 * passes another. On first creation it runs a single CREATE statement that is assembled at runtime
 * from decoded string pieces. On any version change, up or down, it drops a table and runs the
 * creation step again, so stored rows do not survive a version change. Failures in the create and
 * drop steps are caught and logged through VADLog instead of thrown.
 */
package com.vivo.mobilead.database;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.VADLog;

public class AdDatabaseHelper extends SQLiteOpenHelper {

    public AdDatabaseHelper(Context context) {
        // Passes the application context, so the helper never keeps a reference to the caller's
        // own context; the database name comes from StringDecryptor.
        this(context.getApplicationContext(), StringDecryptor.decryptToString(new byte[]{}, 240));
    }

    public AdDatabaseHelper(Context context, String databaseName) {
        // Schema version 4 is the default; changing it sends existing installs through onUpgrade
        // or onDowngrade.
        this(context, databaseName, 4);
    }

    public AdDatabaseHelper(Context context, String databaseName,
                            int databaseVersion) {
        // A null CursorFactory makes SQLite use its default cursor.
        this(context, databaseName, null, databaseVersion);
    }

    public AdDatabaseHelper(Context context, String databaseName,
                            SQLiteDatabase.CursorFactory factory, int databaseVersion) {
        super(context, databaseName, factory, databaseVersion);
    }

    private String buildCreateSql(String tableName) {
        String sql = StringDecryptor.decryptToString(new byte[]{}, 23);
        // The statement is built as a prefix, then the table name, then a fixed sequence of
        // decoded fragments, so their order decides the resulting SQL.
        return sql + tableName + StringDecryptor.decryptToString(new byte[]{}, 255) + ByteDecoder.decode(new byte[]{}, 239) + StringDecryptor.decryptToString(new byte[]{}, 251) +
                ByteDecoder.decode(new byte[]{}, 15) + ByteDecoder.decode(new byte[]{}, 120) + StringDecryptor.decryptToString(new byte[]{}, 125) + StringDecryptor.decryptToString(new byte[]{}, 194) +
                StringDecryptor.decryptToString(new byte[]{}, 133) + ByteDecoder.decode(new byte[]{}, 12) + ByteDecoder.decode(new byte[]{}, 116) + ByteDecoder.decode(new byte[]{}, 168) +
                ByteDecoder.decode(new byte[]{}, 95) + ByteDecoder.decode(new byte[]{}, 157) + StringDecryptor.decryptToString(new byte[]{}, 20) + StringDecryptor.decryptToString(new byte[]{}, 118) +
                ByteDecoder.decode(new byte[]{}, 88) + StringDecryptor.decryptToString(new byte[]{}, 54) + StringDecryptor.decryptToString(new byte[]{}, 87)
                + StringDecryptor.decryptToString(new byte[]{}, 182) + ByteDecoder.decode(new byte[]{}, 238) + StringDecryptor.decryptToString(new byte[]{}, 187) + StringDecryptor.decryptToString(new byte[]{}, 74) + StringDecryptor.decryptToString(new byte[]{}, 183);
    }


    /**
     * The caught exception means onCreate returns normally even if the table was not created.
     */
    private void createTables(SQLiteDatabase sqLiteDatabase) {
        try {
            String tableName = ByteDecoder.decode(new byte[]{}, 115);
            sqLiteDatabase.execSQL(buildCreateSql(tableName));
        } catch (Exception e) {
            String str = ByteDecoder.decode(new byte[]{}, 22) + e.getMessage();
            VADLog.e(ByteDecoder.decode(new byte[]{}, 101), str);
        }
    }


    private String buildDropSql(String tableName) {
        return ByteDecoder.decode(new byte[]{}, 40) + tableName;
    }

    /**
     * Its table name is decoded separately from the one used in createTables.
     */
    private void dropTables(SQLiteDatabase sqLiteDatabase) {
        try {
            String tableName = StringDecryptor.decryptToString(new byte[]{}, 183);
            sqLiteDatabase.execSQL(buildDropSql(tableName));
        } catch (Exception e) {
            String log = ByteDecoder.decode(new byte[]{}, 198) + e.getMessage();
            VADLog.e(ByteDecoder.decode(new byte[]{}, 49), log);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {
            createTables(sqLiteDatabase);
        } catch (Exception e) {
            // This logs the exception's toString, while the inner handlers log only getMessage.
            String log = StringDecryptor.decryptToString(new byte[]{}, 145) + e;
            VADLog.e(ByteDecoder.decode(new byte[]{}, 74), log);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion < oldVersion) {
            dropTables(db);
            // For example, going from old version 5 to new version 4 drops the table and then
            // recreates it empty.
            onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Kills the table and existing data
        if (newVersion > oldVersion) {
            dropTables(db);
            // Recreates the database with a new version
            onCreate(db);
        }
    }

}
