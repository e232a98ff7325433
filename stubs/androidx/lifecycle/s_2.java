/*
 * Stand-in for AndroidX Lifecycle's ProcessLifecycleOwner (obfuscated build): ON_START when the
 * app's first activity starts, ON_STOP when its last one stops. Activities report themselves
 * through AppCompatActivity.
 */
package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;

public class s_2 implements j_2 {
    private static final s_2 instance = new s_2();

    private final f_2 lifecycle = new f_2(this);
    private Application application;
    private int startedCount;

    /** The process's owner. */
    public static s_2 h() {
        return instance;
    }

    @Override
    public f_2 getLifecycle() {
        return lifecycle;
    }

    public void activityStarted(Activity activity) {
        // Another application object is another process: none of its activities count here.
        if (activity.getApplication() != application) {
            application = activity.getApplication();
            startedCount = 0;
        }
        if (++startedCount == 1) {
            lifecycle.dispatch(f_2.b_2.ON_START);
        }
    }

    public void activityStopped() {
        if (startedCount > 0 && --startedCount == 0) {
            lifecycle.dispatch(f_2.b_2.ON_STOP);
        }
    }
}
