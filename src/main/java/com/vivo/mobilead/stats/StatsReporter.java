/*
 * Fetches string values of numbered types from a provider client on one worker thread, caches some
 * of them, and counts how often each fetch or query came back with a value or with null. A fetch
 * with no cached value posts a request with a ticket number and blocks on a shared lock for up to
 * two seconds, until the worker records that ticket as answered. After a fetch's first query, a
 * content observer is registered so that later changes post new requests. Every 600 seconds, any
 * non-zero counters are sent to the provider as one row and then reset.
 */
package com.vivo.mobilead.stats;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StatsReporter {
    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built object.
     */
    private static volatile StatsReporter instance = null;
    /**
     * Set by the constructor and read by the worker through getClient.
     */
    private static volatile ProviderClient client;
    /**
     * Stored once; the first non-null context passed to getInstance wins.
     */
    private static Context appContext;
    /**
     * Only checkSupported writes this; once true it stays true, while false is recomputed on every
     * isSupported call.
     */
    private static boolean supported = false;

    private static HandlerThread mWorkHandlerThread;
    private static Handler mWorkHandler;
    /**
     * Guards sentCount and answeredCount; requestAndWait waits on it and the worker notifies it.
     */
    private static Object lock = new Object();
    // the last request handed to the worker and the last one it answered; it answers in order
    private static int sentCount, answeredCount;

    /**
     * Each observer is registered at most once; null means it is not registered yet.
     */
    private static StatsObserver GLOBAL_OBSERVER;
    private static StatsObserver KEY_OBSERVER;
    private static StatsObserver PACKAGE_OBSERVER;

    /**
     * Written by the worker and read by the fetch methods after they wait. Types 0 and 4 are
     * overwritten even with null, while types 1 and 2 keep their previous value when the provider
     * returns null.
     */
    private static String cachedType0Value, cachedType1Value, cachedType4Value, cachedType2Value;
    /**
     * Value counts count non-null outcomes and null counts count null ones. Types 0 to 2 are
     * counted by the fetch methods, and types 8 to 10 by the worker after queries 0 to 2. All are
     * zeroed after each report.
     */
    private static int type0ValueCount, type0NullCount, type1ValueCount, type1NullCount, type2ValueCount, type2NullCount, type8ValueCount, type8NullCount, type9ValueCount, type9NullCount, type10ValueCount, type10NullCount;

    /**
     * Needs appContext, so it must only be reached through getInstance. The worker is started
     * before any request can be sent.
     */
    private StatsReporter() {
        startWorker();
        client = new ProviderClient(appContext);
        getVersionCode(appContext);
    }

    /**
     * The worker uses this to count types 8, 9 and 10.
     */
    public static void recordEvent(int type, String value) {
        countEvent(type, value);
    }

    /**
     * Synchronized so that two threads cannot both register the same observer. Type 0 also watches
     * descendant URIs, types 1 and 2 watch the exact URI built from the key or package name, and
     * other types do nothing.
     */
    private static synchronized void registerObserver(Context context, int type, String key) {
        switch (type) {
            case 0:
                if (GLOBAL_OBSERVER == null) {
                    GLOBAL_OBSERVER = new StatsObserver(instance, 0, null);
                    Uri uri = Uri.parse(StringDecryptor.decryptToString(new byte[]{}, 142));
                    context.getContentResolver().registerContentObserver(uri, true, GLOBAL_OBSERVER);
                } else return;
                break;
            case 1:
                if (KEY_OBSERVER == null) {
                    KEY_OBSERVER = new StatsObserver(instance, 1, key);
                    Uri uri = Uri.parse(ByteDecoder.decode(new byte[]{}, 124) + key);
                    context.getContentResolver().registerContentObserver(uri, false, KEY_OBSERVER);
                } else return;
                break;
            case 2:
                if (PACKAGE_OBSERVER == null) {
                    PACKAGE_OBSERVER = new StatsObserver(instance, 2, key);
                    Uri uri = Uri.parse(ByteDecoder.decode(new byte[]{}, 91) + context.getPackageName());
                    context.getContentResolver().registerContentObserver(uri, false, PACKAGE_OBSERVER);
                } else return;
                break;
        }
    }

    /**
     * Returns null when unsupported, or when getInstance cannot get a context.
     */
    public static StatsReporter getIfSupported(Context context) {
        if (!isSupported()) {
            return null;
        }
        return getInstance(context);
    }

    public static boolean isSupported() {
        if (!supported) {
            checkSupported();
        }
        return supported;
    }

    /**
     * If no context has been stored yet and the argument is null, this returns null. A null
     * application context falls back to the given context. The periodic report is scheduled inside
     * the lock, so one singleton gets one scheduler.
     */
    public static StatsReporter getInstance(Context context) {
        if (appContext == null) {
            if (context == null) {
                return null;
            }
            Context applicationContext = context.getApplicationContext();
            appContext = (applicationContext != null) ? applicationContext : context;
        }
        if (instance == null) {
            synchronized (StatsReporter.class) {
                if (instance == null) {
                    instance = new StatsReporter();
                    instance.schedulePeriodicReport();
                }
            }
        }
        return instance;
    }

    /**
     * The handler runs on the new thread's looper, so requests are handled one at a time in the
     * order they were sent. This is what keeps answeredCount increasing.
     */
    private static void startWorker() {
        mWorkHandlerThread = new HandlerThread(StringDecryptor.decryptToString(new byte[]{}, 23));
        mWorkHandlerThread.start();
        mWorkHandler = new Handler(mWorkHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only message code 11 is a query; any other code is logged.
                if (msg.what == 11) {
                    int type = msg.getData().getInt(StringDecryptor.decryptToString(new byte[]{}, 179));
                    String key = msg.getData().getString(StringDecryptor.decryptToString(new byte[]{}, 221));
                    // Query the provider on the worker thread, then wake up the caller waiting in requestAndWait
                    try {
                        String result = getClient().queryProvider(type, key);
                        // Types 3 and 5 are passed to accept methods and are not cached here.
                        switch (type) {
                            case 0:
                                setCachedType0Value(result);
                                // The type 8 count uses the stored value, so a null result counts
                                // as a null outcome.
                                recordEvent(8, getCachedType0Value());
                                break;
                            case 1:
                                if (result != null) {
                                    setCachedType1Value(result);
                                } else {
                                    StatsLog.error(ByteDecoder.decode(new byte[]{}, 210), ByteDecoder.decode(new byte[]{}, 106));
                                }
                                // This counts the cached value, not the raw result. For example,
                                // if the cache holds "x" and the provider returns null, "x" stays
                                // and type9ValueCount increases.
                                recordEvent(9, getCachedType1Value());
                                break;
                            case 2:
                                if (result != null) {
                                    setCachedType2Value(result);
                                } else {
                                    StatsLog.error(ByteDecoder.decode(new byte[]{}, 239), StringDecryptor.decryptToString(new byte[]{}, 50));
                                }
                                recordEvent(10, getCachedType2Value());
                                break;
                            case 3:
                                if (result != null) {
                                    acceptType3Value(result);
                                } else {
                                    StatsLog.error(ByteDecoder.decode(new byte[]{}, 124), ByteDecoder.decode(new byte[]{}, 44));
                                }
                                break;
                            case 4:
                                setCachedType4Value(result);
                                break;
                            case 5:
                                if (result != null) {
                                    acceptType5Value(result);
                                } else {
                                    StatsLog.error(ByteDecoder.decode(new byte[]{}, 195), ByteDecoder.decode(new byte[]{}, 230));
                                }
                                break;
                        }
                    } catch (Exception e) {
                        StatsLog.error(StringDecryptor.decryptToString(new byte[]{}, 171), StringDecryptor.decryptToString(new byte[]{}, 214) + e.toString());
                    }
                    // The ticket is marked answered even when the query failed. notifyAll wakes
                    // every waiter, and each one rechecks its own ticket.
                    synchronized (getLock()) {
                        answeredCount = msg.arg1;
                        getLock().notifyAll();
                    }
                } else {
                    StatsLog.error(ByteDecoder.decode(new byte[]{}, 61), ByteDecoder.decode(new byte[]{}, 139));
                }
            }
        };
    }

    /**
     * The second comparison runs only when the first fails.
     */
    private static void checkSupported() {
        boolean result = ByteDecoder.decode(new byte[]{}, 22).equals(invokeStringMethod(ByteDecoder.decode(new byte[]{}, 204), StringDecryptor.decryptToString(new byte[]{}, 19)));
        if (!result) {
            result = StringDecryptor.decryptToString(new byte[]{}, 150).equals(invokeStringMethod(StringDecryptor.decryptToString(new byte[]{}, 248), StringDecryptor.decryptToString(new byte[]{}, 50)));
        }
        supported = result;
    }

    /**
     * Loads a class by name and calls a static two-String method on it, passing a decoded string
     * as the second argument. defValue is returned only when any step throws, including class
     * lookup or the String cast.
     */
    private static String invokeStringMethod(String param, String defValue) {
        try {
            Class clazz = Class.forName(StringDecryptor.decryptToString(new byte[]{}, 198));
            return (String) clazz.getMethod(StringDecryptor.decryptToString(new byte[]{}, 126), new Class[]{String.class, String.class}).invoke(clazz, new Object[]{param, StringDecryptor.decryptToString(new byte[]{}, 57)});
        } catch (Throwable e) {
            try {
                StatsLog.error(StringDecryptor.decryptToString(new byte[]{}, 221), StringDecryptor.decryptToString(new byte[]{}, 219) + e.getMessage());
            } catch (Throwable ignored) {
                // a failing log call must not hide the default value
            }
            return defValue;
        }
    }

    /**
     * Returns 0 when the package is not found.
     */
    private static int getVersionCode(Context context) {
        int versionCode = 0;
        PackageManager manager = context.getPackageManager();
        try {
            versionCode = manager.getPackageInfo(StringDecryptor.decryptToString(new byte[]{}, 70), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * A one-thread scheduler runs the task 600 seconds after scheduling, then 600 seconds after
     * each run ends.
     */
    private void schedulePeriodicReport() {
        ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
        scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // The sum of all twelve counters; nothing is sent while every counter is zero.
                if (getType0ValueCount() + getType0NullCount() + getType8ValueCount() + getType8NullCount() + getType1ValueCount() + getType1NullCount() + getType9ValueCount() + getType9NullCount() + getType2ValueCount() + getType2NullCount() + getType10ValueCount() + getType10NullCount() > 0) {
                    ContentValues[] values = new ContentValues[1];
                    ContentValues value = new ContentValues();
                    // Each entry pairs a fetch type with the worker's query count for it: 0 with
                    // 8, 1 with 9, 2 with 10.
                    String type0Value = joinCountsOf(StatsReporter.this, getType0ValueCount(), getType0NullCount(), getType8ValueCount(), getType8NullCount());
                    value.put(StringDecryptor.decryptToString(new byte[]{}, 77), type0Value);
                    String type1Value = joinCountsOf(StatsReporter.this, getType1ValueCount(), getType1NullCount(), getType9ValueCount(), getType9NullCount());
                    value.put(ByteDecoder.decode(new byte[]{}, 68), type1Value);
                    String type2Value = joinCountsOf(StatsReporter.this, getType2ValueCount(), getType2NullCount(), getType10ValueCount(), getType10NullCount());
                    value.put(StringDecryptor.decryptToString(new byte[]{}, 131), type2Value);
                    values[0] = value;
                    getClient().bulkInsertValues(7, StringDecryptor.decryptToString(new byte[]{}, 50), values);
                    // Each setter returns its argument, so the nested calls set all six counters
                    // to 0. For example, setType2NullCount(0) returns 0, which is then passed to
                    // setType2ValueCount, and so on.
                    setType0ValueCount(setType0NullCount(setType1ValueCount(setType1NullCount(setType2ValueCount(setType2NullCount(0))))));
                    setType8ValueCount(setType8NullCount(setType9ValueCount(setType9NullCount(setType10ValueCount(setType10NullCount(0))))));
                }
            }
        }, 600, 600, TimeUnit.SECONDS);
    }

    /**
     * Used by the observers without waiting, and by requestAndWait. A key is attached only for
     * types 1, 2 and 6.
     */
    public void sendToWorker(int type, String key) {
        Message msg = mWorkHandler.obtainMessage();
        msg.what = 11;
        Bundle data = new Bundle();
        data.putInt(ByteDecoder.decode(new byte[]{}, 179), type);
        if (type == 1 || type == 2 || type == 6) {
            data.putString(StringDecryptor.decryptToString(new byte[]{}, 242), key);
        }
        msg.setData(data);
        // The increment and the send share one lock, so messages are queued in ticket order.
        // Without that, a later ticket could be answered first and release an earlier waiter too
        // soon.
        synchronized (lock) {
            msg.arg1 = ++sentCount;
            mWorkHandler.sendMessage(msg);
        }
    }

    // Hands the request to the worker and waits up to two seconds for its answer
    private void requestAndWait(int type, String key) {
        // The lock is held across the send, and sendToWorker takes it again as the same owner.
        // That lets sentCount be read as this request's own ticket.
        synchronized (lock) {
            sendToWorker(type, key);
            int ticket = sentCount;
            long start = SystemClock.uptimeMillis();
            long deadline = System.nanoTime() + TimeUnit.MILLISECONDS.toNanos(2000L);
            try {
                // lock.wait releases the lock so the worker can write answeredCount. left is
                // recomputed from the deadline, so a wake-up after 700 ms without an answer waits
                // at most about 1300 ms more. The guard left > 0 keeps wait(0) from waiting
                // without limit.
                for (long left = 2000L; answeredCount < ticket && left > 0; left = TimeUnit.NANOSECONDS.toMillis(deadline - System.nanoTime())) {
                    lock.wait(left);
                }
            } catch (InterruptedException ex) {
                StatsLog.error(ByteDecoder.decode(new byte[]{}, 178), ByteDecoder.decode(new byte[]{}, 226));
            }
            // After a timeout the caller reads whatever is cached, which may still be null.
            long usedTime = SystemClock.uptimeMillis() - start;
            if (usedTime >= 2000L) {
                StatsLog.warn(ByteDecoder.decode(new byte[]{}, 58), ByteDecoder.decode(new byte[]{}, 163));
            }
        }
    }

    /**
     * Types other than 0, 1, 2, 8, 9 and 10 are ignored.
     */
    private static void countEvent(int eventType, String value) {
        switch (eventType) {
            case 0:
                if (value == null) {
                    type0NullCount++;
                } else {
                    type0ValueCount++;
                }
                break;
            case 1:
                if (value == null) {
                    type1NullCount++;
                } else {
                    type1ValueCount++;
                }
                break;
            case 2:
                if (value == null) {
                    type2NullCount++;
                } else {
                    type2ValueCount++;
                }
                break;
            case 8:
                if (value == null) {
                    type8NullCount++;
                } else {
                    type8ValueCount++;
                }
                break;
            case 9:
                if (value == null) {
                    type9NullCount++;
                } else {
                    type9ValueCount++;
                }
                break;
            case 10:
                if (value == null) {
                    type10NullCount++;
                } else {
                    type10ValueCount++;
                }
                break;
        }
    }

    /**
     * A cached non-null value is returned without a query. Otherwise the call blocks up to two
     * seconds, and then registers the observer once so that later changes re-query.
     */
    public String fetchType0Value() {
        String ret = cachedType0Value;
        if (ret == null) {
            requestAndWait(0, null);
            if (GLOBAL_OBSERVER == null) {
                registerObserver(appContext, 0, null);
            }
            ret = cachedType0Value;
        }
        countEvent(0, ret);
        return cachedType0Value;
    }

    /**
     * Always queries and waits, with no cache check and no count.
     */
    public String fetchType4Value() {
        requestAndWait(4, null);
        return cachedType4Value;
    }

    /**
     * Follows the same steps as fetchType0Value, with a decoded key for the query and for the
     * observer.
     */
    public String fetchType1Value() {
        String ret = cachedType1Value;
        if (ret == null) {
            requestAndWait(1, ByteDecoder.decode(new byte[]{}, 169));
            if (KEY_OBSERVER == null) {
                registerObserver(appContext, 1, ByteDecoder.decode(new byte[]{}, 189));
            }
            ret = cachedType1Value;
        }
        countEvent(1, ret);
        return cachedType1Value;
    }

    public static String getCachedType0Value() {
        return cachedType0Value;
    }

    /**
     * Setters return their argument so that they can be chained.
     */
    public static String setCachedType0Value(String cachedType0Value) {
        StatsReporter.cachedType0Value = cachedType0Value;
        return cachedType0Value;
    }

    public static String setCachedType1Value(String cachedType1Value) {
        StatsReporter.cachedType1Value = cachedType1Value;
        return cachedType1Value;
    }

    public static String getCachedType1Value() {
        return cachedType1Value;
    }

    public static int getType0ValueCount() {
        return type0ValueCount;
    }

    public static int setType0ValueCount(int type0ValueCount) {
        StatsReporter.type0ValueCount = type0ValueCount;
        return type0ValueCount;
    }

    public static int getType0NullCount() {
        return type0NullCount;
    }

    public static int setType0NullCount(int type0NullCount) {
        StatsReporter.type0NullCount = type0NullCount;
        return type0NullCount;
    }

    /**
     * Returns its argument unchanged; nothing is stored.
     */
    public static String acceptType3Value(String type3Value) {
        return type3Value;
    }

    public static String acceptType5Value(String type5Value) {
        return type5Value;
    }

    public static int getType8ValueCount() {
        return type8ValueCount;
    }

    public static int setType8ValueCount(int type8ValueCount) {
        StatsReporter.type8ValueCount = type8ValueCount;
        return type8ValueCount;
    }

    public static int setType9ValueCount(int type9ValueCount) {
        StatsReporter.type9ValueCount = type9ValueCount;
        return type9ValueCount;
    }

    public static int getType9ValueCount() {
        return type9ValueCount;
    }

    public static int getType8NullCount() {
        return type8NullCount;
    }

    public static int setType8NullCount(int type8NullCount) {
        StatsReporter.type8NullCount = type8NullCount;
        return type8NullCount;
    }

    public static int setType10ValueCount(int type10ValueCount) {
        StatsReporter.type10ValueCount = type10ValueCount;
        return type10ValueCount;
    }

    public static int getType10ValueCount() {
        return type10ValueCount;
    }

    public static int getType10NullCount() {
        return type10NullCount;
    }

    public static String getCachedType2Value() {
        return cachedType2Value;
    }

    public static int setType2ValueCount(int type2ValueCount) {
        StatsReporter.type2ValueCount = type2ValueCount;
        return type2ValueCount;
    }

    public static int getType2ValueCount() {
        return type2ValueCount;
    }

    public static int getType9NullCount() {
        return type9NullCount;
    }

    public static int setType9NullCount(int type9NullCount) {
        StatsReporter.type9NullCount = type9NullCount;
        return type9NullCount;
    }

    public static int getType2NullCount() {
        return type2NullCount;
    }

    /**
     * Joins the four numbers with three decoded separators between them.
     */
    private String joinCounts(int valueCount, int nullCount, int valueType, int nullType) {
        return new StringBuffer().append(valueCount).append(ByteDecoder.decode(new byte[]{}, 255)).append(nullCount)
                .append(StringDecryptor.decryptToString(new byte[]{}, 242)).append(valueType)
                .append(StringDecryptor.decryptToString(new byte[]{}, 236)).append(nullType).toString();
    }

    /**
     * A static bridge that the periodic Runnable calls with the outer instance.
     */
    public static String joinCountsOf(StatsReporter reporter, int valueCount, int nullCount, int valueType, int nullType) {
        return reporter.joinCounts(valueCount, nullCount, valueType, nullType);
    }

    public static int setType2NullCount(int type2NullCount) {
        StatsReporter.type2NullCount = type2NullCount;
        return type2NullCount;
    }

    public static String setCachedType2Value(String cachedType2Value) {
        StatsReporter.cachedType2Value = cachedType2Value;
        return cachedType2Value;
    }

    public static int setType10NullCount(int type10NullCount) {
        StatsReporter.type10NullCount = type10NullCount;
        return type10NullCount;
    }

    public static int setType1ValueCount(int type1ValueCount) {
        StatsReporter.type1ValueCount = type1ValueCount;
        return type1ValueCount;
    }

    public static int setType1NullCount(int type1NullCount) {
        StatsReporter.type1NullCount = type1NullCount;
        return type1NullCount;
    }

    public static int getType1ValueCount() {
        return type1ValueCount;
    }

    public static int getType1NullCount() {
        return type1NullCount;
    }

    /**
     * Null until the constructor has run.
     */
    public static ProviderClient getClient() {
        return client;
    }

    /**
     * The same object that requestAndWait waits on, exposed so the worker can notify it.
     */
    public static Object getLock() {
        return lock;
    }

    public static String setCachedType4Value(String cachedType4Value) {
        StatsReporter.cachedType4Value = cachedType4Value;
        return cachedType4Value;
    }
}
