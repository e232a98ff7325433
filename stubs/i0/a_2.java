/*
 * Stand-in for AndroidX's LocalBroadcastManager (obfuscated build): broadcasts inside the app,
 * delivered on the main thread to each receiver whose filter matches.
 */
package i0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    private static a_2 instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    private final List<IntentFilter> filters = new ArrayList<>();

    private a_2(Context context) {
        this.context = context;
    }

    /** The application's manager. */
    public static synchronized a_2 b(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new a_2(appContext);
        }
        return instance;
    }

    /** Registers a receiver. */
    public synchronized void c(BroadcastReceiver receiver, IntentFilter filter) {
        receivers.add(receiver);
        filters.add(filter);
    }

    /** Unregisters a receiver. */
    public synchronized void e(BroadcastReceiver receiver) {
        int index;
        while ((index = receivers.indexOf(receiver)) >= 0) {
            receivers.remove(index);
            filters.remove(index);
        }
    }

    /** Sends a broadcast; true when a receiver matched. */
    public synchronized boolean d(final Intent intent) {
        boolean matched = false;
        for (int index = 0; index < receivers.size(); index++) {
            if (filters.get(index).match(context.getContentResolver(), intent, false, "a_2") >= 0) {
                final BroadcastReceiver receiver = receivers.get(index);
                mainHandler.post(() -> receiver.onReceive(context, intent));
                matched = true;
            }
        }
        return matched;
    }
}
