/*
 * Declares abstract hooks over OkHttp types: applying TLS connection specs, response builder codes
 * and cache exchanges, header building, address comparison and the connection behind a call, all
 * reached through one static instance.
 */
package app.http.internal;

import javax.annotation.Nullable;
import javax.net.ssl.SSLSocket;

import okhttp3.Address;
import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.internal.connection.Exchange;
import okhttp3.internal.connection.RealConnection;

/**
 * Internal operations on the HTTP classes, reached through {@link #instance}.
 */
public abstract class HttpInternal
{
	/**
	 * Stays null until some code assigns an implementation, and callers reach the hooks only
	 * through this field, so it must be set before first use.
	 */
	public static HttpInternal instance;

	public abstract void applyConnectionSpec(ConnectionSpec connectionSpec, SSLSocket sslSocket, boolean isFallback);

	public abstract int getResponseCode(Response.Builder responseBuilder);

	public abstract void setResponseCache(Response.Builder responseBuilder, Exchange exchange);
	
	public abstract @Nullable Exchange getCacheEntry(Response response);

	public abstract void addHeaderLine(Headers.Builder builder, String line);

	public abstract void addHeaderPair (Headers.Builder builder, String name, String value);

	public abstract boolean isSameAddress (Address a, Address b);

	public abstract RealConnection getConnection (Call call);

}
