/*
 * Robolectric tests that tap each tool button on the home activity and check the intent it starts
 * or the screen it opens, then drive that screen. The screens covered are the info text, the dual
 * SIM dialog, the rate and share links, more apps, about, net speed and battery. openHome builds a
 * fresh, connected home activity before each test. tap, open and text are the steps the tests
 * share.
 */
package com.telvolor.ltemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.telvolor.ltemode.fragment.Battery_frag;
import com.telvolor.ltemode.moreapps.AboutUsActivity;
import com.telvolor.ltemode.moreapps.MoreAppsActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTrafficStats;

/** The home screen's buttons and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class ToolButtonsTest {
    private Second_Act home;

    @Before
    public void openHome() {
        Phone.online(true);
        home = Robolectric.buildActivity(Second_Act.class).setup().get();
    }

    private Intent tap(int button) {
        home.findViewById(button).performClick();
        // getNextStartedActivity takes the oldest intent not yet read, so each tap needs exactly
        // one read, or later taps would see earlier intents.
        return shadowOf(home).getNextStartedActivity();
    }

    private <T extends Activity> ActivityController<T> open(int button, Class<T> screen) {
        Intent intent = tap(button);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the very intent the button started, and setup() carries it
        // through resume.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void lteSettingsRunsTheRadioInfoCommand() throws Exception {
        File log = new File(System.getenv("AM_LOG"));
        // Deleting the file first means it can only reappear from this tap, so the wait below
        // cannot pass on an earlier run.
        log.delete();
        home.findViewById(R.id.four_set).performClick();
        Phone.waitFor(log::exists);
        assertEquals("start --user 0 -n com.android.settings/.RadioInfo", Files.readAllLines(log.toPath()).get(0));
    }

    @Test
    public void infoShowsItsScrollableText() {
        Info info = open(R.id.info, Info.class).get();
        assertTrue(text(info, R.id.infotxt).contains("LTE"));
        assertTrue(info.infoText.getMovementMethod() instanceof ScrollingMovementMethod);
    }

    @Test
    public void dualSimDialogClosesOnOk() {
        home.findViewById(R.id.dual_simm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ok_btn).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rateAndShareNameTheStorePage() {
        String page = "https://play.google.com/store/apps/details?id=com.telvolor.ltemode";
        Intent rate = tap(R.id.btn_rate_us);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(page, rate.getDataString());

        Intent chooser = tap(R.id.btn_share_app);
        // Sharing goes through a chooser, so the ACTION_SEND intent itself is read from the
        // chooser's EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("LTE Mode\n" + page, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsOpensThePublishersStoreListAndBackOpensIt() {
        MoreAppsActivity more = open(R.id.btn_more_apps, MoreAppsActivity.class).get();
        more.findViewById(R.id.btn_store).performClick();
        Intent store = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=Telvolor", store.getDataString());

        // Back from home must start the more-apps screen and also finish home.
        home.onBackPressed();
        assertEquals(MoreAppsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aboutShowsNameAndVersion() {
        AboutUsActivity about = open(R.id.btn_about_us, AboutUsActivity.class).get();
        // Only the name-and-version prefix is checked, so the about text after it can change
        // without breaking this test.
        assertTrue(text(about, R.id.screen_text).startsWith("LTE Mode\nVersion 1.0\n"));
    }

    @Test
    public void netSpeedShowsEachSecondsTrafficUntilPaused() {
        ShadowTrafficStats.setTotalRxBytes(1_000_000);
        ShadowTrafficStats.setTotalTxBytes(500_000);
        ActivityController<New_internet> speed = open(R.id.net_speed, New_internet.class);
        // The counters are raised after open() because onResume takes its baseline then. Over the
        // idled second, 204800 more bytes received and 51200 more sent give 204800 * 1000 / 1000 /
        // 1024 = 200 and 51200 * 1000 / 1000 / 1024 = 50.
        ShadowTrafficStats.setTotalRxBytes(1_000_000 + 200 * 1024);
        ShadowTrafficStats.setTotalTxBytes(500_000 + 50 * 1024);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String shown = "Download: 200 KB/s\nUpload: 50 KB/s";
        assertEquals(shown, text(speed.get(), R.id.screen_text));

        // After the pause, a large counter jump and two more idled seconds must leave the text
        // unchanged, which shows that onPause removed the callback.
        speed.pause();
        ShadowTrafficStats.setTotalRxBytes(9_000_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, text(speed.get(), R.id.screen_text));
    }

    @Test
    public void batteryShowsTheBroadcastState() {
        Battery_frag battery = open(R.id.battery_info, Battery_frag.class).get();
        Intent state = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 21).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 415).putExtra(BatteryManager.EXTRA_VOLTAGE, 4012);
        // Sent from the battery screen so that its registered receiver gets it, and idle()
        // delivers it on the main looper. The values give 21 of 50 = 42% and 415 tenths = 41.5 °C.
        battery.sendBroadcast(state);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Level: 42%\nCharging: Yes\nHealth: Overheat\nTemperature: 41.5 °C\nVoltage: 4012 mV",
                text(battery, R.id.screen_text));
    }
}
