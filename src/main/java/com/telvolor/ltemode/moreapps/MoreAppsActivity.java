/*
 * Shows one button that opens the publisher's developer page on the Play store. The page link is
 * built from the publisher_name string resource.
 */
package com.telvolor.ltemode.moreapps;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.telvolor.ltemode.R;

/**
 * More apps: opens the store's list of the publisher's apps.
 */
public class MoreAppsActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        findViewById(R.id.btn_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any app that handles this https link may open it, such as the store app or a
                    // browser. When none does, startActivity throws ActivityNotFoundException and
                    // the catch below takes over.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/developer?id=" + getString(R.string.publisher_name))));
                } catch (ActivityNotFoundException e) {
                    // Concatenating with "" turns a null exception message into the text "null",
                    // so the toast always gets a string.
                    Toast.makeText(getApplicationContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
