/*
 * Brings the home screen up against the list server with a connected network and granted
 * permissions, and waits until every row shows its image. It then prints the text of each visible
 * text view and saves a PNG of the whole window to target/home.png. It is written as a test only
 * so that Robolectric can host the activity.
 */
package com.telvolor.ltemode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start (README): the host's part, which the test command does not run. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void homeScreen() throws Exception {
        Process server = Phone.startListServer(System.getProperty("api.key"));
        try {
            Phone.online(true);
            Phone.grantPermissions();
            Second_Act home = Robolectric.buildActivity(Second_Act.class).setup().get();
            Phone.waitFor(() -> Phone.imagesShown(home.mRecyclerView));
            View screen = home.getWindow().getDecorView();
            print(screen);
            Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream("target/home.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            // Runs even when a wait times out or drawing fails, so the server never outlives the
            // run.
            server.destroy();
        }
    }

    private static void print(View view) {
        // isShown() is false when the view or any ancestor is hidden. Text under a hidden group is
        // therefore skipped, even though groups themselves are always walked.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
