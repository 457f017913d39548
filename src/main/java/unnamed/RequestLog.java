package unnamed;

import com.android.volley.VolleyLog;

/**
 * Volley's log.
 */
public class RequestLog extends VolleyLog {
}
