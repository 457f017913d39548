package unnamed;

import com.android.volley.VolleyError;

/**
 * The failure of a request, as ResponseCallbacks.ErrorCallback gets it.
 */
public class RequestError extends VolleyError {
    public RequestError(VolleyError cause) {
        super(cause);
    }
}
