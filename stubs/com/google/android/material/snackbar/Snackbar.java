/* Stand-in for Material's Snackbar: the message is shown as a toast. */
package com.google.android.material.snackbar;

import android.view.View;
import android.widget.Toast;

/**
 * Shows the message as a toast; Material's Snackbar instead draws a bar in the view's layout.
 */
public class Snackbar {
    public static final int LENGTH_SHORT = -1;
    public static final int LENGTH_LONG = 0;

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

    public void show() {
        Toast.makeText(view.getContext(), resId, duration == LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
