/*
 * Opens the private preferences file named prnk_setting and creates a single editor on it when
 * constructed.
 */
package app.widget;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsStore
{
	private Context context;
	private SharedPreferences.Editor editor;
	protected SharedPreferences preferences;

	public SettingsStore (Context context)
	{
		this.context = context;
		preferences = context.getSharedPreferences ("prnk_setting", Context.MODE_PRIVATE);
		editor = preferences.edit ();
	}
	
}
