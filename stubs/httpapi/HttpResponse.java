/* Stand-in for the renamed HTTP library's type that HttpInternal names; none of its members is called. */
package httpapi;

public final class HttpResponse {
    public static final class Builder {
    }
}
