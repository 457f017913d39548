// Stand-in for the ads SDK's AdSize: the banner sizes that the app names.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize();
}
