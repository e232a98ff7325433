/* Stand-in for the renamed HTTP library's URL encoder: name=value pairs joined by '&'. */
package httpencoding;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import httpparams.Parameter;

public class ParamEncoder {

    public static String encode(List<Parameter> params, String charset) throws UnsupportedEncodingException {
        StringBuilder encoded = new StringBuilder();
        for (Parameter param : params) {
            if (encoded.length() > 0) {
                encoded.append('&');
            }
            encoded.append(URLEncoder.encode(param.getName(), charset)).append('=')
                    .append(URLEncoder.encode(param.getValue(), charset));
        }
        return encoded.toString();
    }
}
