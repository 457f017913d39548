/*
 * Shows a scrollable text screen, first showing the interstitial ad that Second_Act keeps in its
 * static field if that ad has finished loading.
 */
package com.telvolor.ltemode;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

public class Info extends Activity {
    public TextView infoText;
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        InterstitialAd ad = Second_Act.interstitialAd;
        // Second_Act.onCreate creates the ad, so it is null until that screen has run.
        if (ad != null && ad.isLoaded()) {
            Second_Act.interstitialAd.show();
        }
        
        infoText=findViewById(R.id.infotxt);

        // Lets the TextView scroll its own text by touch.
        infoText.setMovementMethod(new ScrollingMovementMethod());
    }
}
