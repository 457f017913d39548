package unnamed;

import com.android.volley.toolbox.StringRequest;

import java.util.Collections;
import java.util.Map;

/**
 * A Volley string request whose body, headers and body content type a subclass gives.
 */
public class TextRequest extends StringRequest {

    public TextRequest(int method, String url, ResponseCallbacks.SuccessCallback<String> success,
                       ResponseCallbacks.ErrorCallback failure) {
        super(method, url, success, failure);
    }

    public byte[] requestBody() {
        return null;
    }

    public Map<String, String> requestHeaders() {
        return Collections.emptyMap();
    }

    public String bodyContentType() {
        return super.getBodyContentType();
    }

    @Override
    public byte[] getBody() {
        return requestBody();
    }

    @Override
    public Map<String, String> getHeaders() {
        return requestHeaders();
    }

    @Override
    public String getBodyContentType() {
        return bodyContentType();
    }
}
