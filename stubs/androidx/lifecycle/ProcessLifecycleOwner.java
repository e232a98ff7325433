/*
 * Stand-in for AndroidX Lifecycle's ProcessLifecycleOwner: ON_START when the app's first activity
 * starts, ON_STOP when its last one stops. Activities report themselves through AppCompatActivity.
 * Observers are reached as the real Lifecycle reaches them, through Lifecycling (lifecycle-common).
 */
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner instance = new ProcessLifecycleOwner();

    private final Map<LifecycleObserver, LifecycleEventObserver> observers = new LinkedHashMap<>();
    private final Lifecycle lifecycle = new Lifecycle() {
        @Override
        public void addObserver(LifecycleObserver observer) {
            observers.put(observer, Lifecycling.lifecycleEventObserver(observer));
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        @Override
        public State getCurrentState() {
            return startedCount > 0 ? State.STARTED : State.CREATED;
        }
    };
    private Application application;
    private int startedCount;

    public static ProcessLifecycleOwner get() {
        return instance;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public void activityStarted(Activity activity) {
        // Another application object is another process: none of its activities count here.
        if (activity.getApplication() != application) {
            application = activity.getApplication();
            startedCount = 0;
        }
        if (++startedCount == 1) {
            dispatch(Lifecycle.Event.ON_START);
        }
    }

    public void activityStopped() {
        if (startedCount > 0 && --startedCount == 0) {
            dispatch(Lifecycle.Event.ON_STOP);
        }
    }

    private void dispatch(Lifecycle.Event event) {
        for (LifecycleEventObserver observer : new ArrayList<>(observers.values())) {
            observer.onStateChanged(this, event);
        }
    }
}
