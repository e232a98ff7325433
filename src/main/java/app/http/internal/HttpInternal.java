package app.http.internal;

import httpapi.HeaderList;
import httpapi.HttpAddress;
import httpapi.HttpCall;
import httpapi.HttpResponse;
import httpapi.TlsSpec;
import httpconnection.CacheEntry;
import httpconnection.HttpConnection;

import javax.annotation.Nullable;
import javax.net.ssl.SSLSocket;

/**
 * Internal operations on the HTTP classes, reached through {@link #instance}.
 */
public abstract class HttpInternal
{
	/**
	 * Starts null, so it must be assigned before any call through it; otherwise every call throws
	 * NullPointerException.
	 */
	public static HttpInternal instance;

	public abstract void applyConnectionSpec(TlsSpec connectionSpec, SSLSocket sslSocket, boolean isFallback);

	public abstract int getResponseCode(HttpResponse.Builder responseBuilder);

	public abstract void setResponseCache(HttpResponse.Builder responseBuilder, CacheEntry cache);
	
	public abstract @Nullable CacheEntry getCacheEntry(HttpResponse response);

	public abstract void addHeaderLine(HeaderList.Builder builder, String line);

	public abstract void addHeaderPair (HeaderList.Builder builder, String name, String value);

	public abstract boolean isSameAddress (HttpAddress a, HttpAddress b);

	public abstract HttpConnection getConnection (HttpCall call);

}
