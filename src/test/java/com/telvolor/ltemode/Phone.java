/*
 * Test helpers that set the simulated device's network and permission state under Robolectric and
 * run the list server process. The tests call online() and grantPermissions() before building the
 * activity, which reads both as it starts. startListServer() returns only once the server's port
 * accepts connections. waitFor() pumps the main looper so that posted results are handled while a
 * test waits.
 */
package com.telvolor.ltemode;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone's state as a device reports it, and the list stand-in of stubs/, for the tests and the
 * start example.
 */
final class Phone {
    /**
     * The order matters: tests pass this array to onRequestPermissionsResult with grant results in
     * the same order, and index 2 is the phone-state permission that the rationale case denies.
     */
    static final String[] PERMISSIONS = {Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_PHONE_STATE};

    /** Names each network's type, and has each connected or not. */
    static void online(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo ni : cm.getAllNetworkInfo()) {
            // Writes the private mTypeName field by reflection, so getTypeName() reports WIFI for
            // Wi-Fi networks and MOBILE for every other type.
            ReflectionHelpers.setField(ni, "mTypeName", ni.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
            shadowOf(ni).setConnectionStatus(connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        }
    }

    static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /** Starts stubs/list_server.py at the api.url setting with the given key, once it listens. */
    static Process startListServer(String key) throws Exception {
        String url = System.getProperty("api.url");
        // Output is merged and discarded so the child process can never block on a full pipe.
        Process server = new ProcessBuilder("python3", "stubs/list_server.py", url, key)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        java.net.URI uri = java.net.URI.create(url);
        // Each poll opens and closes a plain TCP connection. A refused connection means the server
        // is not listening yet, and the usual 10 s limit of waitFor applies.
        waitFor(() -> {
            try (Socket socket = new Socket(uri.getHost(), uri.getPort())) {
                return true;
            } catch (java.io.IOException notYet) {
                return false;
            }
        });
        return server;
    }

    /** True once the list has rows, and each row shows its image. */
    static boolean imagesShown(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((ImageView) list.getChildAt(i).findViewById(R.id.app_image)).getDrawable() == null) {
                return false;
            }
        }
        // An empty list gives false, so a wait on this keeps polling until rows exist instead of
        // passing at once.
        return list.getChildCount() > 0;
    }

    /** Runs the main looper until the condition holds, as the app's answers come on other threads. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 10 ms for up to 10 s. Each round, idle() runs the tasks already due on the
        // main looper, which is where the app's posted callbacks land.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
