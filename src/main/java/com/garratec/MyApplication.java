/*
 * Keeps the running Application in a static field set during onCreate; the synchronized accessor
 * returns it, or null if onCreate has not yet run.
 */
package com.garratec;

import android.app.Application;

public class MyApplication extends Application {
    public static MyApplication myApplication;
    public synchronized static MyApplication myApplication(){
        return myApplication;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myApplication = this;
    }

}
