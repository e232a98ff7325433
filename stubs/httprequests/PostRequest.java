/* Stand-in for the renamed HTTP library's POST request. */
package httprequests;

public class PostRequest extends EntityRequest {

    public PostRequest(String url) {
        super("POST", url);
    }
}
