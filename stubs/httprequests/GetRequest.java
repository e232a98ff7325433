/* Stand-in for the renamed HTTP library's GET request. */
package httprequests;

public class GetRequest extends Request {

    public GetRequest(String url) {
        super("GET", url);
    }
}
