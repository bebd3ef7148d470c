package app.sdk.core.animation.resource;

import app.sdk.core.animation.StringTable;

/** Looks a named colour up in a resource table and answers through a callback. */
public class ResourceLoader {
    public interface LoadCallback {
        void onResult(int result);
    }

    /**
     * Answers at once on the calling thread, before load returns.
     */
    public static void load(StringTable table, String name, LoadCallback callback) {
        callback.onResult(table.getColor(name));
    }
}
