package com.sdk.ads.media.video.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** Hides a video overlay when the screen goes off and shows it again when the user is back. */
public class ScreenStateReceiver extends BroadcastReceiver {
    public interface Callback {
        void show();

        void hideOverlay();
    }

    private final Callback callback;
    private boolean registered;

    public ScreenStateReceiver(Callback callback) {
        this.callback = callback;
    }

    /**
     * The flag makes repeat calls do nothing; the application context keeps the registration past
     * any single activity.
     */
    public void register(Context context) {
        if (!registered) {
            // SCREEN_OFF reaches only receivers registered in code, not ones declared in the
            // manifest.
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            context.getApplicationContext().registerReceiver(this, filter);
            registered = true;
        }
    }

    /**
     * Must go through the same application context; the flag avoids unregistering a receiver that
     * is not registered, which throws.
     */
    public void unregister(Context context) {
        if (registered) {
            context.getApplicationContext().unregisterReceiver(this);
            registered = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            callback.hideOverlay();
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            callback.show();
        }
    }
}
