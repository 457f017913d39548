/*
 * Shows the app name, the installed version name and the about text, one after another on a single
 * text view.
 */
package com.telvolor.ltemode.moreapps;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.telvolor.ltemode.R;

/**
 * About: the app's name, its version and a line about it.
 */
public class AboutUsActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        String version;
        // NameNotFoundException is a checked exception, so the lookup of this package's own info
        // must catch it; on failure the text shows "?" as the version.
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        ((TextView) findViewById(R.id.screen_text)).setText(getString(R.string.app_name)
                + "\nVersion " + version + "\n" + getString(R.string.about_text));
    }
}
