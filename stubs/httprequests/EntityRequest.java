/* Stand-in for the renamed HTTP library's request with a body. */
package httprequests;

import httpentities.Entity;

public abstract class EntityRequest extends Request {
    private Entity entity;

    EntityRequest(String method, String url) {
        super(method, url);
    }

    public Entity getEntity() {
        return entity;
    }

    public void setEntity(Entity entity) {
        this.entity = entity;
    }
}
