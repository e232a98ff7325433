/* Stand-in for the renamed HTTP library's client. */
package httpclient;

import java.io.IOException;

import httprequests.Request;

public interface RequestClient {
    Response execute(Request request) throws IOException;
}
