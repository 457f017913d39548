package unnamed;

import androidx.core.content.ContextCompat;

/**
 * The permission check that Second_Act calls, as androidx.core serves it.
 */
public class ContextHelper extends ContextCompat {
}
