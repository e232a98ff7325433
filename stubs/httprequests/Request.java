/* Stand-in for the renamed HTTP library's request: a method and a URL. */
package httprequests;

public abstract class Request {
    private final String method;
    private final String url;

    Request(String method, String url) {
        this.method = method;
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }
}
