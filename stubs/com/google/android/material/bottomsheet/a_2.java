/* Stand-in for Material's BottomSheetDialog (obfuscated build): a framework Dialog at the bottom of the screen. */
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

public class a_2 extends Dialog {

    public a_2(Context context, int theme) {
        super(context, theme);
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
