/*
 * Keeps the chosen list position and the chosen caller in one private preferences file. setCaller
 * writes name, number, video and type together, and each getter falls back to the first built-in
 * cat, so the type default of 1 matches the resource-id video default.
 */
package cylezo.fakecallvideocat2game.catcallyou.fkcal;

import android.content.Context;
import android.content.SharedPreferences;

import cylezo.fakecallvideocat2game.catcallyou.R;

/**
 * The chosen call. Before any choice the caller is the first built-in cat.
 */
public class CallSettings {
    private static final String prefsName = "Call_Pref";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static void setSelectedPosition(Context context, int position) {
        // apply() updates the in-memory values at once and writes to disk in the background.
        prefs(context).edit().putInt("position", position).apply();
    }

    public static int getSelectedPosition(Context context) {
        return prefs(context).getInt("position", 0);
    }

    /**
     * Only name, number, video and type are saved; image and age are not, and the stored position
     * is left unchanged.
     */
    public static void setCaller(Context context, CallItem call) {
        prefs(context).edit()
                .putString("name", call.getName())
                .putString("number", call.getNumber())
                .putString("video", call.getVideo())
                .putInt("type", call.getImageType())
                .apply();
    }

    public static String getCallerName(Context context) {
        return prefs(context).getString("name", context.getString(R.string.name_1));
    }

    public static String getCallerNumber(Context context) {
        return prefs(context).getString("number", context.getString(R.string.number_1));
    }

    /**
     * A raw resource id as text with type 1, else a file path.
     */
    public static String getCallerVideo(Context context) {
        return prefs(context).getString("video", String.valueOf(R.raw.vct_vdo1));
    }

    public static int getCallerType(Context context) {
        // Defaults to 1, so the default video above is read as a resource id.
        return prefs(context).getInt("type", 1);
    }
}
