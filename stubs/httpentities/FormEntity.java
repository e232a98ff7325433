/* Stand-in for the renamed HTTP library's form entity: the URL-encoded parameters in UTF-8. */
package httpentities;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import httpencoding.ParamEncoder;
import httpparams.Parameter;

public class FormEntity extends Entity {

    public FormEntity(List<Parameter> params) throws UnsupportedEncodingException {
        super(new ByteArrayInputStream(ParamEncoder.encode(params, "UTF-8").getBytes("UTF-8")),
                "application/x-www-form-urlencoded");
    }
}
