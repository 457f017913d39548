/*
 * Shows the battery's level, charging state, health, temperature and voltage on one text view.
 * onResume registers the receiver for the sticky ACTION_BATTERY_CHANGED broadcast, so the latest
 * state arrives right away, and onPause unregisters it. The text therefore changes only while the
 * screen is in front, and each broadcast rebuilds all of it from the intent's extras.
 */
package com.telvolor.ltemode.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.widget.TextView;

import com.telvolor.ltemode.R;

/**
 * Battery: level, charging, health, temperature and voltage, from each ACTION_BATTERY_CHANGED
 * broadcast while the screen is open.
 */
public class Battery_frag extends Activity {
    private TextView batteryText;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras fall back to a level of -1, a scale of 100 and an unknown health. A
            // status of -1 counts as not charging.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
            boolean charging = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1) == BatteryManager.BATTERY_STATUS_CHARGING;
            // The level becomes a percent by integer division: 21 of a scale of 50 gives 21 * 100
            // / 50 = 42%. Health codes 1 to 7 pick HEALTH[code - 1], and any other code shows the
            // first entry. The temperature arrives in tenths of a degree, so 415 shows as 41.5,
            // and the voltage is shown as sent, in millivolts.
            batteryText.setText("Level: " + level * 100 / scale + "%"
                    + "\nCharging: " + (charging ? "Yes" : "No")
                    + "\nHealth: " + HEALTH[health > 0 && health <= HEALTH.length ? health - 1 : 0]
                    + "\nTemperature: " + intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0 + " °C"
                    + "\nVoltage: " + intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) + " mV");
        }
    };

    /** Health names by BatteryManager's BATTERY_HEALTH_ codes, 1 to 7. */
    private static final String[] HEALTH = {"Unknown", "Good", "Overheat", "Dead", "Over voltage", "Failure", "Cold"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        batteryText = findViewById(R.id.screen_text);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    @Override
    public void onPause() {
        unregisterReceiver(receiver);
        super.onPause();
    }
}
