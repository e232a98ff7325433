/* Stand-in for the renamed HTTP library's default client: the request, sent over HttpURLConnection. */
package httpclient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import httpentities.Entity;
import httperrors.RequestProtocolException;
import httprequests.EntityRequest;
import httprequests.Request;

public class DefaultRequestClient implements RequestClient {

    @Override
    public Response execute(Request request) throws IOException {
        URLConnection urlConnection = new URL(request.getUrl()).openConnection();
        if (!(urlConnection instanceof HttpURLConnection)) {
            throw new RequestProtocolException("not an HTTP URL: " + request.getUrl());
        }
        HttpURLConnection connection = (HttpURLConnection) urlConnection;
        connection.setRequestMethod(request.getMethod());
        Entity entity = request instanceof EntityRequest ? ((EntityRequest) request).getEntity() : null;
        if (entity != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", entity.getContentType());
            try (InputStream in = entity.getContent(); OutputStream out = connection.getOutputStream()) {
                in.transferTo(out);
            }
        }
        return new Response(new Entity(connection.getInputStream(), connection.getContentType()));
    }
}
