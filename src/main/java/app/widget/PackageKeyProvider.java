/*
 * Derives a key string from the app's package name and a stored byte array, returning an empty
 * string when the bytes cannot be read as UTF-8.
 */
package app.widget;

import android.content.Context;

import java.io.UnsupportedEncodingException;

public class PackageKeyProvider
{
	public final static byte [] encodedKey = new byte[]{
		(byte) 0x00 // encoded key placeholder
	};

	public PackageKeyProvider () { }

	public static String getPackageKey (Context context)
	{
		String packageKey = "";

		try
		{
			packageKey = KeyDecoder.decode (context.getPackageName (), new String (encodedKey, "UTF-8"));
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace ();
		}

		return packageKey;
	}

}
