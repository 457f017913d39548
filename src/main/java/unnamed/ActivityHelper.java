package unnamed;

import androidx.core.app.ActivityCompat;

/**
 * The permission request that Second_Act calls, as androidx.core serves it.
 */
public class ActivityHelper extends ActivityCompat {
}
