package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * The answers of a request, as Volley's listeners.
 */
public interface ResponseCallbacks {

    interface SuccessCallback<T> extends Response.Listener<T> {
        void onSuccess(T response);

        @Override
        default void onResponse(T response) {
            onSuccess(response);
        }
    }

    interface ErrorCallback extends Response.ErrorListener {
        void onFailure(RequestError error);

        @Override
        default void onErrorResponse(VolleyError error) {
            onFailure(new RequestError(error));
        }
    }
}
