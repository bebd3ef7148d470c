/*
 * A singleton that routes one broadcast action to listeners grouped by string key. addListener
 * fills the key map, and ensureRegistered then registers a single receiver with the app context.
 * That receiver matches each incoming BroadcastData's data string against the keys. While
 * ActivityTracker reports the app in background, matching data is held per key in pendingData and
 * replayed when the app enters foreground. Removing the last key through removeListener or
 * removeKey unregisters the receiver, clears both maps and drops the singleton, so a later
 * getInstance builds a fresh dispatcher.
 */
package com.vivo.mobilead.util.broadcast;

import app.crypto.strings.ByteDecoder;
import app.crypto.strings.StringDecryptor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.lifecycle.ActivityTracker;
import com.vivo.mobilead.manager.GalbeTecHelper;
import com.vivo.mobilead.util.VADLog;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class BroadcastDispatcher {
    /**
     * The guards in registerReceiver and unregisterReceiver move this count between 0 and 1, so
     * one registration is tracked at a time.
     */
    private final AtomicInteger refCount = new AtomicInteger(0);
    private static volatile BroadcastDispatcher INSTANCE;
    /**
     * Maps a key, compared with BroadcastData.data, to its listeners. addListener creates each
     * list as a CopyOnWriteArrayList, so lists can be iterated while listeners are added or
     * removed.
     */
    private Map<String, List<BroadcastListener>> listeners = new ConcurrentHashMap<>();

    /**
     * Created lazily on the first background broadcast and keyed by data string. A newer broadcast
     * for the same key replaces the older one, so only the latest is replayed.
     */
    private Map<String, BroadcastData> pendingData;
    private ActionReceiver receiver;

    /**
     * Double-checked creation on a volatile field. unregisterReceiver sets the field back to null,
     * so this can create more than one instance over the app's life.
     */
    public static BroadcastDispatcher getInstance() {
        if (INSTANCE == null) {
            synchronized (BroadcastDispatcher.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BroadcastDispatcher();
                }
            }
        }
        return INSTANCE;
    }

    private BroadcastDispatcher() {
    }

    /**
     * Returning when the count is already 1 keeps the same receiver from being registered with the
     * context twice.
     */
    private void registerReceiver() {
        if (refCount.get() == 1) {
            return;
        }
        refCount.incrementAndGet();

        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecryptor.decryptToString(new byte[]{}, 31));
        // The receiver is created once and reused across registrations. Its listener reads the
        // current listeners and pendingData fields each time a broadcast arrives.
        if (receiver == null) {
            receiver = new ActionReceiver(new BroadcastListener() {
                @Override
                public void onBroadcast(BroadcastData data) {
                    if (listeners != null) {
                        // Broadcasts with empty data are dropped. Otherwise only the entry whose
                        // key equals the data string is notified; for example, data "a" reaches
                        // only listeners under key "a".
                        if (data != null && !TextUtils.isEmpty(data.getData())) {
                            for (Map.Entry<String, List<BroadcastListener>> entry : listeners.entrySet()) {
                                if (entry == null) {
                                    continue;
                                }
                                if (data.getData().equals(entry.getKey())) {
                                    //处于后台时先缓存，回到前台后再分发
                                    if (ActivityTracker.getInstance().isBackground()) {
                                        if (pendingData == null) {
                                            pendingData = new ConcurrentHashMap<>();
                                        }
                                        pendingData.put(data.getData(), data);
                                        continue;
                                    }
                                    List<BroadcastListener> listeners3 = entry.getValue();
                                    if (listeners3 == null || listeners3.size() <= 0) {
                                        continue;
                                    }
                                    for (BroadcastListener listener : listeners3) {
                                        if (listener != null) {
                                            listener.onBroadcast(data);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
        // Registration needs the context from GalbeTecHelper; without one nothing is registered.
        // The flags overload exists from API 26, and RECEIVER_EXPORTED lets broadcasts from other
        // apps reach the receiver.
        Context context = GalbeTecHelper.from().getContext();
        if (context != null) {
            if (Build.VERSION.SDK_INT >= 26) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }

        // A new state listener is handed to the tracker on every registration. Only foreground
        // entry does any work.
        ActivityTracker.getInstance().setStateListener(new ActivityTracker.ActivityStateListener() {
            @Override
            public void onEnterForeground() {
                if (pendingData != null) {
                    for (Map.Entry<String, BroadcastData> entry : pendingData.entrySet()) {
                        if (entry != null && !TextUtils.isEmpty(entry.getKey()) && listeners != null) {
                            // Pending data for a key that has no listeners stays in pendingData,
                            // because removal happens only inside the listener loop.
                            if (listeners.get(entry.getKey()) != null && listeners.get(entry.getKey()).size() > 0) {
                                for (BroadcastListener listener : listeners.get(entry.getKey())) {
                                    BroadcastData data = entry.getValue();
                                    String key = entry.getKey();
                                    if (listener != null && data != null && !TextUtils.isEmpty(key)) {
                                        int type = data.getType();
                                        BroadcastData data2;
                                        // Types other than 1, 2 and 3 are delivered to no
                                        // listener, but their key is still removed below.
                                        switch (type) {
                                            case 1:
                                                //直接分发
                                                listener.onBroadcast(data);
                                                break;
                                            case 2:
                                                //先补发类型1，再分发原数据
                                                data2 = new BroadcastData(1, data.getData());
                                                listener.onBroadcast(data2);
                                                listener.onBroadcast(data);
                                                break;
                                            case 3:
                                                //先补发类型1和类型2，再分发原数据
                                                data2 = new BroadcastData(1, data.getData());
                                                listener.onBroadcast(data2);

                                                data2 = new BroadcastData(2, data.getData());
                                                listener.onBroadcast(data2);

                                                listener.onBroadcast(data);
                                                break;
                                        }
                                        // The entry's value was read before removal, so every
                                        // listener of this key still receives the replay after the
                                        // first one removes the key.
                                        if (pendingData != null) {
                                            pendingData.remove(key);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onEnterBackground() {

            }
        });
    }


    private void unregisterReceiver() {
        if (refCount.get() == 0) {
            return;
        }
        // The count is lowered before the context call, so a failed unregister still leaves the
        // dispatcher counted as unregistered.
        refCount.decrementAndGet();
        if (receiver != null && GalbeTecHelper.from().getContext() != null) {
            // Unregistering a receiver the context does not hold throws, for example when no
            // context was available at registration. The error is only logged.
            try {
                GalbeTecHelper.from().getContext().unregisterReceiver(receiver);
            } catch (Throwable e) {
                String errorMessage = StringDecryptor.decryptToString(new byte[]{}, 167) + e.getMessage();
                VADLog.e(ByteDecoder.decode(new byte[]{}, 48), errorMessage);
            }
        }
        if (pendingData != null) {
            pendingData.clear();
        }
        // Callers still holding this instance keep using its cleared maps. The next getInstance
        // call returns a new dispatcher with an empty map and a zero count.
        INSTANCE = null;
        if (listeners != null) {
            listeners.clear();
        }
    }

    /**
     * Removes the listener from every key that holds it. A key whose list becomes empty is
     * dropped, and emptying the whole map unregisters the receiver.
     */
    public void removeListener(BroadcastListener listener) {
        if (listener == null) {
            return;
        }
        if (listeners != null && listeners.size() > 0) {
            for (Map.Entry<String, List<BroadcastListener>> entry : listeners.entrySet()) {
                if (entry == null) {
                    continue;
                }
                List<BroadcastListener> listListeners = entry.getValue();
                if (listListeners == null || listListeners.size() <= 0) {
                    continue;
                }
                if (listListeners.contains(listener)) {
                    listListeners.remove(listener);
                    if (listListeners.size() == 0) {
                        listeners.remove(entry.getKey());
                        if (listeners.size() == 0) {
                            unregisterReceiver();
                        }
                    }
                }
            }
        }
    }

    /**
     * Registers only for a key that already has listeners, so addListener must be called before
     * this.
     */
    public void ensureRegistered(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (listeners != null && listeners.containsKey(key)) {
            registerReceiver();
        }
    }

    /**
     * Matches by reference, not equals, so an equal but different listener object is not found.
     */
    public boolean hasListener(String key, BroadcastListener listener) {
        if (TextUtils.isEmpty(key) || listener == null) {
            return false;
        }
        if (listeners == null) {
            return false;
        }
        List<BroadcastListener> list = listeners.get(key);
        if (list != null && list.size() > 0) {
            for (BroadcastListener l : list) {
                if (l == listener) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Drops all listeners of a key at once. The key's pending data stays in pendingData unless the
     * map becomes empty, in which case unregisterReceiver clears it.
     */
    public void removeKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (listeners != null && listeners.containsKey(key)) {
            listeners.remove(key);
            if (listeners.size() == 0) {
                unregisterReceiver();
            }
        }
    }

    /**
     * Adding does not register the receiver; ensureRegistered does. A listener added twice under
     * one key is stored twice and called twice per broadcast.
     */
    public void addListener(String key, BroadcastListener listener) {
        if (TextUtils.isEmpty(key) || listener == null) {
            return;
        }
        if (listeners == null) {
            return;
        }
        if (!listeners.containsKey(key)) {
            List<BroadcastListener> newListeners = new CopyOnWriteArrayList<>();
            newListeners.add(listener);
            listeners.put(key, newListeners);
        } else {
            List<BroadcastListener> listeners2 = listeners.get(key);
            if (listeners2 != null) {
                listeners2.add(listener);
            }
        }
    }

    /**
     * Forwards only intents whose action equals the ByteDecoder action string, turning each into
     * BroadcastData for the wrapped callback.
     */
    public static class ActionReceiver extends BroadcastReceiver {
        private BroadcastListener listener;

        public ActionReceiver(BroadcastListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (ByteDecoder.decode(new byte[]{}, 120).equals(action)) {
                if (this.listener != null) {
                    BroadcastData data = new BroadcastData(intent);
                    listener.onBroadcast(data);
                }
            }
        }
    }

}
