package unnamed;

import android.app.Activity;

/**
 * The base of the app's screens; the platform's Activity does all they call.
 */
public class BaseActivity extends Activity {
}
