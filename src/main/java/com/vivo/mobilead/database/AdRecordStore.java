/*
 * Stores ad tracking records in a local SQLite table and reads them back. Inserts, deletes and
 * updates are posted to a single background HandlerThread, so they run one after another in the
 * order they were posted, while loadRecords runs synchronously on the caller's thread. Every
 * operation gets the database from openWritableDatabase and hands it back through
 * releaseConnection, a reference count that opens the database for the first user and closes it
 * when the last user releases. init must run before the write methods, which otherwise return
 * without doing anything. The row id returned by an insert is stored on the record and later used
 * as the key for deleting or updating it.
 */
package com.vivo.mobilead.database;

import app.crypto.strings.StringDecryptor;
import app.crypto.strings.codec.impl.StringTable;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AdRecordStore {

    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread cannot
     * see a partly constructed instance.
     */
    private static volatile AdRecordStore instance;

    /**
     * Stays null until init runs, and each write method checks it before posting.
     */
    private Handler handler;
    private HandlerThread handlerThread;

    /**
     * Set when the reference count goes from zero to one, and cleared when the count drops back to
     * zero.
     */
    private SQLiteDatabase database;

    // 记录当前有多少地方引用了数据库，用于计数引用，为0时关闭数据库
    private AtomicInteger openCount = new AtomicInteger();

    private AdDatabaseHelper dbHelper;

    public static AdRecordStore getInstance() {
        if (instance == null) {
            // The first check skips locking once the instance exists; the second check stops two
            // threads that both saw null from creating two instances.
            synchronized (AdRecordStore.class) {
                if (instance == null) {
                    instance = new AdRecordStore();
                }
            }
        }
        return instance;
    }

    public synchronized void init(Context context) {
        // The application context keeps the helper from holding a shorter-lived context such as an
        // Activity.
        dbHelper = new AdDatabaseHelper(context.getApplicationContext());

        handlerThread = new HandlerThread(StringDecryptor.decryptToString(new byte[]{}, 248));
        // The thread is started before getLooper is called, because getLooper returns null for a
        // thread that is not alive.
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper());
    }

    public void insertRecord(final AdTrackInfo adTrackInfo) {
        // A local copy keeps the null check and the post on the same Handler reference, even if
        // init replaces the field in between.
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                VADLog.w(StringTable.decrypt(new byte[]{}, 195), StringTable.decrypt(new byte[]{}, 209) + System.currentTimeMillis());
                // A null record still posts a task; the task only logs and then returns.
                if (adTrackInfo == null) {
                    return;
                }
                SQLiteDatabase db = null;
                try {
                    db = openWritableDatabase();
                    ContentValues values = buildValues(adTrackInfo);

                    // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
                    long rowId = db.insert(StringTable.decrypt(new byte[]{}, 171), null, values);

                    // deleteRecord and updateRecord build their where clause from getExpireTime.
                    // Because all three tasks run on the same thread, a delete posted after an
                    // insert sees the id stored here.
                    adTrackInfo.setExpireTime(rowId);
                    VADLog.w(StringDecryptor.decryptToString(new byte[]{}, 78), StringTable.decrypt(new byte[]{}, 178) + System.currentTimeMillis());
                } catch (Exception e) {
                    VADLog.e(StringTable.decrypt(new byte[]{}, 48), StringDecryptor.decryptToString(new byte[]{}, 49) + e);
                } finally {
                    // Runs even when opening or inserting threw. releaseConnection returns early
                    // when there is no helper or no open database.
                    releaseConnection();
                }
            }
        });

    }

    /**
     * Returns an empty list when the cursor is null. If a row fails partway through the loop, the
     * records built before the failure are still returned.
     */
    public List<AdTrackInfo> loadRecords() {
        List<AdTrackInfo> filedAdList = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = openWritableDatabase();
            cursor = queryRecords(db);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // 若尝试次数<0 视为5次
                    int count = cursor.getInt(cursor.getColumnIndexOrThrow(StringTable.decrypt(new byte[]{}, 35)));
                    if (count < 0) {
                        count = 5;
                    }
                    // A stored count of 2 gives 3. A stored count of -4 becomes 5 and then gives
                    // 6.
                    int rearCount = count + 1;
                    // This value becomes the record's expire time, which later deletes and updates
                    // use as the row key.
                    long expireTime = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecryptor.decryptToString(new byte[]{}, 65)));
                    String url = cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decryptToString(new byte[]{}, 138)));
                    String adId =
                            cursor.getString(cursor.getColumnIndexOrThrow(StringTable.decrypt(new byte[]{}, 204)));
                    long startTime =
                            cursor.getLong(cursor.getColumnIndexOrThrow(StringTable.decrypt(new byte[]{}, 5)));
                    int loadState =
                            cursor.getInt(cursor.getColumnIndexOrThrow(StringDecryptor.decryptToString(new byte[]{}, 188)));
                    String adTitle =
                            cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decryptToString(new byte[]{}, 86)));
                    String category =
                            cursor.getString(cursor.getColumnIndexOrThrow(StringTable.decrypt(new byte[]{}, 154)));
                    String clickUrl =
                            cursor.getString(cursor.getColumnIndexOrThrow(StringDecryptor.decryptToString(new byte[]{}, 243)));

                    int pageIndex = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecryptor.decryptToString(new byte[]{}, 150)));
                    int errorCode = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecryptor.decryptToString(new byte[]{}, 15)));

                    // The constructor takes six of the values; the rest are set on the record
                    // afterwards.
                    AdTrackInfo adTrackInfo = new AdTrackInfo(
                            url, adId,
                            startTime, loadState,
                            rearCount, expireTime);
                    adTrackInfo.setAdTitle(adTitle);
                    adTrackInfo.setCategory(category);
                    adTrackInfo.setClickUrl(clickUrl);
                    adTrackInfo.setPageIndex(pageIndex);
                    adTrackInfo.setErrorCode(errorCode);
                    filedAdList.add(adTrackInfo);
                }
            } else {
                VADLog.e(StringTable.decrypt(new byte[]{}, 16), StringDecryptor.decryptToString(new byte[]{}, 79));
            }

        } catch (Exception e) {
            // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, and that
            // exception also ends up here.
            VADLog.e(StringTable.decrypt(new byte[]{}, 66), StringTable.decrypt(new byte[]{}, 110), e);
        } finally {
            // The cursor is closed before releaseConnection, so the reference count drops only
            // after the rows are no longer read.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    VADLog.e(StringTable.decrypt(new byte[]{}, 137), StringTable.decrypt(new byte[]{}, 163), e);
                }
            }
            releaseConnection();
        }
        VADLog.d(StringTable.decrypt(new byte[]{}, 41), StringTable.decrypt(new byte[]{}, 243) + filedAdList.size());
        return filedAdList;
    }

    /**
     * The selection is built from three concatenated parts and has no arguments. Passing null for
     * the columns selects all columns, and the other nulls mean no grouping, no having clause and
     * no ordering.
     */
    private Cursor queryRecords(SQLiteDatabase db) {

        String selection = new StringBuffer()
                .append(StringTable.decrypt(new byte[]{}, 207))
                .append(StringDecryptor.decryptToString(new byte[]{}, 26))
                .append(StringTable.decrypt(new byte[]{}, 150)).toString();


        return db.query(StringTable.decrypt(new byte[]{}, 75), null, selection, null, null, null, null);
    }

    /**
     * Posts a task that removes the row whose key matches the id stored on the record by
     * insertRecord.
     */
    public void deleteRecord(final AdTrackInfo adTrackInfo) {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (adTrackInfo == null) {
                    return;
                }
                SQLiteDatabase db = null;
                try {
                    db = openWritableDatabase();

                    ContentValues values = new ContentValues();
                    values.put(StringDecryptor.decryptToString(new byte[]{}, 12), 2);

                    // The id is appended directly to the clause prefix; with a stored id of 42,
                    // the clause ends in 42.
                    String whereCaluse = StringTable.decrypt(new byte[]{}, 23) + adTrackInfo.getExpireTime();
                    int rows = db.delete(StringDecryptor.decryptToString(new byte[]{}, 74), whereCaluse, null);

                    // A match of zero rows is only logged as false; it is not treated as an error.
                    VADLog.d(StringTable.decrypt(new byte[]{}, 10), StringDecryptor.decryptToString(new byte[]{}, 219) + adTrackInfo.getExpireTime() + StringTable.decrypt(new byte[]{}, 129) + (rows > 0));
                } catch (Exception e) {
                    VADLog.e(StringTable.decrypt(new byte[]{}, 207), StringDecryptor.decryptToString(new byte[]{}, 195) + e);
                } finally {
                    releaseConnection();
                }
            }
        });

    }

    /**
     * Posts a task that writes only the record's current load state back to its row, matched by
     * the stored id.
     */
    public void updateRecord(final AdTrackInfo adTrackInfo) {
        Handler handler = this.handler;
        if (handler == null) {
            return;
        }
        handler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                if (adTrackInfo == null) {
                    return;
                }
                SQLiteDatabase db = null;
                try {
                    db = openWritableDatabase();

                    ContentValues values = new ContentValues();
                    values.put(StringTable.decrypt(new byte[]{}, 28), adTrackInfo.getLoadState());

                    String whereCaluse = StringDecryptor.decryptToString(new byte[]{}, 206) + adTrackInfo.getExpireTime();
                    int rows = db.update(StringTable.decrypt(new byte[]{}, 46), values, whereCaluse, null);

                    VADLog.d(StringDecryptor.decryptToString(new byte[]{}, 31), StringDecryptor.decryptToString(new byte[]{}, 214) + adTrackInfo.getExpireTime() + StringDecryptor.decryptToString(new byte[]{}, 107) + (rows > 0));
                } catch (Exception e) {
                    VADLog.e(StringTable.decrypt(new byte[]{}, 111), StringDecryptor.decryptToString(new byte[]{}, 175) + e);
                } finally {
                    releaseConnection();
                }
            }
        });

    }

    /**
     * Every field except the click URL is put even when null, which stores SQL NULL in that
     * column.
     */
    private ContentValues buildValues(AdTrackInfo adTrackInfo) {
        ContentValues values = new ContentValues();

        String url = adTrackInfo.getUrl();
        values.put(StringDecryptor.decryptToString(new byte[]{}, 75), url);

        Integer count = adTrackInfo.getCount();
        values.put(StringTable.decrypt(new byte[]{}, 24), count);

        Long startTime = adTrackInfo.getStartTime();
        values.put(StringTable.decrypt(new byte[]{}, 43), startTime);

        Integer loadState = adTrackInfo.getLoadState();
        values.put(StringDecryptor.decryptToString(new byte[]{}, 55), loadState);

        String adId = adTrackInfo.getAdId();
        values.put(StringDecryptor.decryptToString(new byte[]{}, 135), adId);

        String adTitle = adTrackInfo.getAdTitle();
        values.put(StringDecryptor.decryptToString(new byte[]{}, 160), adTitle);

        String cat = adTrackInfo.getCategory();
        values.put(StringDecryptor.decryptToString(new byte[]{}, 98), cat);

        Integer pageIndex = adTrackInfo.getPageIndex();
        values.put(StringDecryptor.decryptToString(new byte[]{}, 18), pageIndex);

        Integer errorCode = adTrackInfo.getErrorCode();
        values.put(StringTable.decrypt(new byte[]{}, 98), errorCode);

        // When the click URL is null or empty, its column is left out, so the insert falls back to
        // the column's default.
        if (!TextUtils.isEmpty(adTrackInfo.getClickUrl())) {
            String clickUrl = adTrackInfo.getClickUrl();
            values.put(StringTable.decrypt(new byte[]{}, 158), clickUrl);
        }

        return values;
    }

    /**
     * Synchronized together with releaseConnection, so the count and the shared connection always
     * change together. A null return makes the caller's next database call throw, and each
     * caller's catch block logs that exception.
     */
    private synchronized SQLiteDatabase openWritableDatabase() {
        if (dbHelper == null) {
            VADLog.w(StringTable.decrypt(new byte[]{}, 241), StringTable.decrypt(new byte[]{}, 121));
            return null;
        }
        // 当开启数量为1的时候，代表开始需要获得新的数据库
        if (openCount.incrementAndGet() == 1) {
            // Only the caller that moves the count from 0 to 1 opens the database; later callers
            // share the same connection.
            try {
                database = dbHelper.getWritableDatabase();
            } catch (RuntimeException e) {
                // Rolling the count back stops it from staying at 1 with no database behind it, so
                // the next call tries to open again.
                openCount.decrementAndGet();
                throw e;
            }
        }
        return database;
    }

    private synchronized void releaseConnection() {
        if (dbHelper == null) {
            VADLog.w(StringDecryptor.decryptToString(new byte[]{}, 218), StringTable.decrypt(new byte[]{}, 52));
            return;
        }

        // A null database means nothing is open, so the count is left unchanged.
        if (database == null) {
            VADLog.w(StringTable.decrypt(new byte[]{}, 53), StringTable.decrypt(new byte[]{}, 197));
            return;
        }

        try {
            // For example, if an insert task and loadRecords overlap, the count goes 1, 2, 1, 0,
            // and only the last release closes the database. Exceptions thrown while closing are
            // swallowed.
            if (openCount.decrementAndGet() == 0) {
                database.close();
                database = null;
            }
        } catch (Exception e) {
        }
    }
}
