/*
 * Stand-in for the Mobile Ads SDK's AdView, the banner (obfuscated build). No ad is served here:
 * a load is answered "no fill" on the main thread, as the SDK answers, so a listener set after the
 * load still hears it.
 */
package k5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class i_2 extends FrameLayout {
    private c_2 listener;

    public i_2(Context context) {
        super(context);
    }

    public void setAdSize(g_2 adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(c_2 listener) {
        this.listener = listener;
    }

    /** Loads. */
    public void b(f_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.g(new m_2());
            }
        });
    }
}
