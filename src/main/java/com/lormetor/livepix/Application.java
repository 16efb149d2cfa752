/*
 * At process start, enables multidex, publishes the application context through a static field,
 * and initializes the GlideBitmapPool bitmap pool with a fixed size cap.
 */
package com.lormetor.livepix;

import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.glidebitmappool.GlideBitmapPool;

public class Application extends MultiDexApplication {

    /**
     * Set in onCreate, so it is null until the Application object has been created.
     */
    public static Context appContext;

    public void onCreate(){
        super.onCreate();
        MultiDex.install(this);
        appContext = getApplicationContext();
        GlideBitmapPool.initialize(10 * 1024 * 1024); // 10MB max.
    }

}
