/*
 * Stand-in for AndroidX's Fragment (obfuscated build): the framework's android.app.Fragment under
 * the short names the app calls.
 */
package androidx.fragment.app;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Fragment extends android.app.Fragment {

    /** The hosting activity. */
    public final AppCompatActivity i() {
        return (AppCompatActivity) getActivity();
    }

    /** The arguments. */
    public final Bundle n() {
        return getArguments();
    }

    public final Resources N() {
        return getResources();
    }

    /** Sets the arguments. */
    public void x1(Bundle args) {
        setArguments(args);
    }
}
