package app.widget;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import httpclient.DefaultRequestClient;
import httpclient.RequestClient;
import httpencoding.ParamEncoder;
import httpentities.FormEntity;
import httperrors.RequestProtocolException;
import httpparams.Parameter;
import httprequests.EntityRequest;
import httprequests.GetRequest;
import httprequests.PostRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends a GET or POST request and parses the body as a JSON object; exceptions are printed or
 * logged instead of thrown.
 */
public class JsonFetcher
{
	public JsonFetcher () { }

	public JSONObject fetchJson (String url, String method, List<Parameter> params)
	{
		InputStream responseStream = null;
		String responseText = "";
		JSONObject result = null;
		try
		{
			// The method is matched case-sensitively, and any value other than "POST" or "GET"
			// sends no request.
			if (method.equals ("POST"))
			{
				RequestClient client = new DefaultRequestClient ();
				EntityRequest rqst = new PostRequest (url);
				rqst.setEntity (new FormEntity (params));
				responseStream = client.execute (rqst).getBody ().getContent ();
			}
			else if (method.equals ("GET"))
			{
				RequestClient client = new DefaultRequestClient ();
				String paramString = ParamEncoder.encode (params, "utf-8");
				// '?' is always appended, so the url passed in must not already carry a query
				// string.
				url += "?" + paramString;
				GetRequest rqst = new GetRequest (url);
				
				responseStream = client.execute (rqst).getBody ().getContent ();
			}
			
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace ();
		}
		catch (RequestProtocolException e)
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
			BufferedReader reader = new BufferedReader (new InputStreamReader (responseStream, "utf-8"), 8);
			StringBuilder sb = new StringBuilder ();
			String line = null;

			while ((line = reader.readLine ()) != null)
			{
				// Every line gets a trailing newline, so the text ends in one even if the body did
				// not.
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
			result = new JSONObject (responseText);
		}
		catch (JSONException e)
		{
			Log.e ("JSON Parser", "Error parsing data " + e.toString ());
		}

		return result;
	}
}
