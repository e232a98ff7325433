package language;

import android.content.Context;

import java.util.Locale;

import app.widget.SettingsStore;

/**
 * The app's language: the code saved in the app's settings, or the device's language when none is
 * saved.
 */
public class LanguageHelper extends SettingsStore {

    public LanguageHelper(Context context) {
        super(context);
    }

    public String getLanguageCode() {
        return preferences.getString("language", Locale.getDefault().getLanguage());
    }
}
