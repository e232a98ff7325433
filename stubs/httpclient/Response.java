/* Stand-in for the renamed HTTP library's response. */
package httpclient;

import httpentities.Entity;

public class Response {
    private final Entity body;

    Response(Entity body) {
        this.body = body;
    }

    public Entity getBody() {
        return body;
    }
}
