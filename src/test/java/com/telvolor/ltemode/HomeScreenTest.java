/*
 * Robolectric tests of the home activity Second_Act against a list server process started by each
 * test. They cover the fetched rows and the store links they open, a wrong key and a missing
 * server, the permission request with its rationale dialog, and the offline alert. Every test
 * starts from a connected network, and stopServer kills any server the test left running.
 */
package com.telvolor.ltemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's list, permissions and offline alert, through Second_Act. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * Null when a test starts no server, which stopServer checks.
     */
    private Process server;

    @Before
    public void online() {
        Phone.online(true);
    }

    @After
    public void stopServer() throws InterruptedException {
        if (server != null) {
            server.destroy();
            // Waiting for the exit matters because startListServer only checks that the port
            // accepts connections, which a dying older server could still satisfy.
            server.waitFor();
        }
    }

    private static Second_Act launch() {
        // setup() carries the activity through create, start and resume, so its startup work has
        // already begun when this returns.
        return Robolectric.buildActivity(Second_Act.class).setup().get();
    }

    @Test
    public void listShowsServedItemsAndRowsOpenTheirLinks() throws Exception {
        server = Phone.startListServer(System.getProperty("api.key"));
        Phone.grantPermissions();
        Second_Act home = launch();
        assertTrue(home.findViewById(R.id.bannerad_home) instanceof AdView);
        // The list arrives on Volley's threads and is posted back, so the test pumps the main
        // looper until every row shows its image.
        Phone.waitFor(() -> Phone.imagesShown(home.mRecyclerView));

        assertEquals(2, home.mRecyclerView.getChildCount());
        assertEquals("Signal Meter", ((TextView) home.mRecyclerView.getChildAt(0).findViewById(R.id.app_name)).getText());
        assertFalse(home.progressCallJson.isShowing());

        home.mRecyclerView.getChildAt(1).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.siminfo", opened.getDataString());

        // With activity checking on, startActivity throws ActivityNotFoundException for intents
        // that nothing resolves. Tapping row 0 therefore takes the app's failure path, which must
        // show a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.onItemClick(0);
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
    }

    @Test
    public void wrongKeyOrNoServerLeavesTheListEmpty() throws Exception {
        server = Phone.startListServer("another-key");
        Phone.grantPermissions();
        Second_Act home = launch();
        Phone.waitFor(() -> home.mRecyclerView.getAdapter() != null);
        // With the wrong key an adapter is still set but holds zero items. With no server at all,
        // the second half expects no adapter once the progress dialog closes.
        assertEquals(0, home.mRecyclerView.getAdapter().getItemCount());
        assertFalse(home.progressCallJson.isShowing());

        server.destroy();
        server.waitFor();
        Second_Act again = launch();
        Phone.waitFor(() -> !again.progressCallJson.isShowing());
        assertNull(again.mRecyclerView.getAdapter());
    }

    @Test
    public void permissionsAreAskedForThenGrantedOrRefused() throws Exception {
        server = Phone.startListServer(System.getProperty("api.key"));
        Second_Act home = launch();
        // Without the permissions granted, the activity asks for them with request code 101 and
        // loads nothing until the result comes back.
        assertEquals(101, shadowOf(home).getLastRequestedPermission().requestCode);
        assertNull(home.mRecyclerView.getAdapter());

        int granted = PackageManager.PERMISSION_GRANTED, denied = PackageManager.PERMISSION_DENIED;
        home.onRequestPermissionsResult(101, Phone.PERMISSIONS, new int[]{granted, granted, granted});
        Phone.waitFor(() -> home.mRecyclerView.getAdapter() != null);
        assertEquals(2, home.mRecyclerView.getAdapter().getItemCount());

        // The rationale is wanted for the third permission, and that one is denied. The positive
        // button of the explanation dialog must then ask again, which shows as a different
        // last-request object.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setShouldShowRequestPermissionRationale(Phone.PERMISSIONS[2], true);
        home.onRequestPermissionsResult(101, Phone.PERMISSIONS, new int[]{granted, granted, denied});
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You need to allow access to both the permissions", shadowOf(rationale).getMessage().toString());
        Object asked = shadowOf(home).getLastRequestedPermission();
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(asked, shadowOf(home).getLastRequestedPermission());
    }

    @Test
    public void offlineAlertOnlyFinishes() {
        Phone.online(false);
        Second_Act home = launch();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No Internet Connection", shadowOf(alert).getTitle().toString());
        // The alert can't be cancelled, so its button is the only way out, and that button must
        // finish the activity.
        assertFalse(shadowOf(alert).isCancelable());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }
}
