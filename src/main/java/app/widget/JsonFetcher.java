/*
 * Sends a form-encoded POST or a query-string GET with the Apache HTTP client, reads the whole
 * response body as UTF-8 text and parses it as a JSON object. Each stage catches and logs its own
 * failures, so errors pass forward as a null stream or unread text, and the caller sees only a
 * null result.
 */
package app.widget;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFetcher
{
	public JsonFetcher () { }

	public JSONObject fetchJson (String url, String method, List<NameValuePair> params)
	{
		InputStream responseStream = null;
		String responseText = "";
		JSONObject result = null;
		try
		{
			// Method names match exactly and case-sensitively; any other value sends nothing and
			// leaves the stream null.
			if (method.equals ("POST"))
			{
				HttpClient client = new DefaultHttpClient ();
				HttpEntityEnclosingRequestBase rqst = new HttpPost (url);
				rqst.setEntity (new UrlEncodedFormEntity (params));
				responseStream = client.execute (rqst).getEntity ().getContent ();
			}
			else if (method.equals ("GET"))
			{
				HttpClient client = new DefaultHttpClient ();
				String paramString = URLEncodedUtils.format (params, "utf-8");
				// The question mark is appended even when params is empty, so the URL then ends in
				// a bare "?".
				url += "?" + paramString;
				HttpGet rqst = new HttpGet (url);
				
				responseStream = client.execute (rqst).getEntity ().getContent ();
			}
			
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace ();
		}
		catch (ClientProtocolException e)
		{
			e.printStackTrace ();
		}
		catch (IOException e)
		{
			e.printStackTrace ();
		}
		catch (Exception e)
		{
			e.printStackTrace ();
		}
		
		try
		{
			// A null stream from a failed or skipped request makes this constructor throw, and the
			// catch below logs it, leaving responseText unread.
			BufferedReader reader = new BufferedReader (new InputStreamReader (responseStream, "utf-8"), 8);
			StringBuilder sb = new StringBuilder ();
			String line = null;

			while ((line = reader.readLine ()) != null)
			{
				// readLine strips line endings, so a newline is added back after each line,
				// including the last.
				sb.append (line + "\n");
			}

			responseText = sb.toString ();
		}
		catch (Exception e)
		{
			Log.e ("Buffer Error", "Error converting result " + e.toString ());
		}
		finally
		{
			try
			{
				if (responseStream != null) responseStream.close ();
			}
			catch (IOException e)
			{
				e.printStackTrace ();
			}
		}

		try
		{
			// This is reached even after earlier failures; text that is not a JSON object throws
			// here, and null is returned.
			result = new JSONObject (responseText);
		}
		catch (JSONException e)
		{
			Log.e ("JSON Parser", "Error parsing data " + e.toString ());
		}

		return result;
	}
}
