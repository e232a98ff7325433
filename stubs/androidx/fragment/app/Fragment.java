/*
 * Stand-in for AndroidX's Fragment: the framework's android.app.Fragment, whose activity is the
 * app's AppCompatActivity.
 */
package androidx.fragment.app;

import androidx.appcompat.app.AppCompatActivity;

public class Fragment extends android.app.Fragment {

    /** The hosting activity. */
    public final AppCompatActivity requireActivity() {
        return (AppCompatActivity) getActivity();
    }
}
