/* Stand-in for the renamed HTTP library's protocol error. */
package httperrors;

import java.io.IOException;

public class RequestProtocolException extends IOException {

    public RequestProtocolException(String message) {
        super(message);
    }
}
