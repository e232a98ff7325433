/* Stand-in for the renamed HTTP library's entity: a body and its content type. */
package httpentities;

import java.io.InputStream;

public class Entity {
    private final InputStream content;
    private final String contentType;

    public Entity(InputStream content, String contentType) {
        this.content = content;
        this.contentType = contentType;
    }

    public InputStream getContent() {
        return content;
    }

    public String getContentType() {
        return contentType;
    }
}
