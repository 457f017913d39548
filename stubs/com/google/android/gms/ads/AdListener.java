// Stand-in for the ads SDK's AdListener: what an ad tells of its state. The stand-ins never load an
// ad, so none of these is called.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
