/* Stand-in for Material's Snackbar (obfuscated build): the message is shown as a toast. */
package com.google.android.material.snackbar;

import android.view.View;
import android.widget.Toast;

public class Snackbar {
    private final View view;
    private final int resId;
    private final int duration;

    private Snackbar(View view, int resId, int duration) {
        this.view = view;
        this.resId = resId;
        this.duration = duration;
    }

    public static Snackbar make(View view, int resId, int duration) {
        return new Snackbar(view, resId, duration);
    }

    /** Shows the message; Snackbar's LENGTH_LONG is 0. */
    public void Q() {
        Toast.makeText(view.getContext(), resId, duration == 0 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
