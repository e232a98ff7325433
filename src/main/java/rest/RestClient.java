package rest;

import android.content.Context;
import android.net.http.HttpResponseCache;

import java.io.File;
import java.io.IOException;

/**
 * Sets up the app's HTTP response cache in its cache directory.
 */
public class RestClient {
    private static final long cacheSize = 10 * 1024 * 1024;
    private final Context context;

    public RestClient(Context context) {
        this.context = context;
    }

    public void initialize() throws IOException {
        HttpResponseCache.install(new File(context.getCacheDir(), "http"), cacheSize);
    }
}
