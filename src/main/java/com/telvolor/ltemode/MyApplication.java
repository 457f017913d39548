/*
 * Application subclass whose onCreate only calls the superclass and adds no start-up work.
 */
package com.telvolor.ltemode;

import android.app.Application;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
