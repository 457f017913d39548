/*
 * Shows download and upload speed on one text view, refreshed once a second while the screen is in
 * front. onResume takes a baseline reading of the device-wide byte counters and the clock, then
 * schedules the update runnable. Each run turns the change since the last reading into KB/s,
 * stores the new reading and schedules itself again. onPause removes it from the handler.
 */
package com.telvolor.ltemode;

import android.app.Activity;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.TextView;

/**
 * Network speed: each second, the bytes received and sent since the last reading, per second.
 */
public class New_internet extends Activity {
    private final Handler handler = new Handler();
    private TextView speedText;
    private long lastRx, lastTx, lastTime;

    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            long rx = TrafficStats.getTotalRxBytes();
            long tx = TrafficStats.getTotalTxBytes();
            long time = SystemClock.elapsedRealtime();
            // Kept at 1 ms or more so the division never divides by zero. For example, 204800 more
            // bytes over 1000 ms gives 204800 * 1000 / 1000 / 1024 = 200. Integer division
            // truncates, so less than 1024 bytes a second shows as 0.
            long millis = Math.max(1, time - lastTime);
            speedText.setText("Download: " + (rx - lastRx) * 1000 / millis / 1024 + " KB/s\nUpload: "
                    + (tx - lastTx) * 1000 / millis / 1024 + " KB/s");
            lastRx = rx;
            lastTx = tx;
            lastTime = time;
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        speedText = findViewById(R.id.screen_text);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh baseline here keeps the traffic from the paused time out of the first reading.
        lastRx = TrafficStats.getTotalRxBytes();
        lastTx = TrafficStats.getTotalTxBytes();
        lastTime = SystemClock.elapsedRealtime();
        handler.postDelayed(update, 1000);
    }

    @Override
    public void onPause() {
        handler.removeCallbacks(update);
        super.onPause();
    }
}
