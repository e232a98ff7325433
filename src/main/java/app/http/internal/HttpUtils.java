package app.http.internal;

import java.util.Locale;

public class HttpUtils
{
	/** Formats the same in every locale. */
	public static String format (String format, Object ... args)
	{
		return String.format (Locale.US, format, args);
	}
}
