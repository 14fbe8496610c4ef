/*
 * Starts the launcher process and offers static helpers to other modules. On create it sends a
 * custom boot broadcast, keeps a static application context and installs MultiDex. It hands a
 * handler to Cockroach that logs each reported exception on the main thread. It also wraps
 * UnityPlayer.UnitySendMessage so modules such as SystemModule can push state to Unity scenes.
 */
package com.telvavo.vr.app.launcher;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.wanjian.cockroach.Cockroach;

public class App extends Application {

    private static final boolean RELEASE = false;
    private static final String TAG = "SuborVRLauncher";

    /**
     * Set in onCreate and never cleared, so it stays null until the Application has been created.
     */
    private static Context sContext;

    private static final String LAUNCHER_BOOT= "com.telvavo.vr.launcher.system.BOOT.ACTION";

    @Override
    public void onCreate() {

        // The boot action is broadcast first, before the base class or anything below is set up.
        sendBroadcast(new Intent(LAUNCHER_BOOT));

        super.onCreate();

        sContext = this;

        MultiDex.install(this);

        Cockroach.install(new Cockroach.ExceptionHandler() {
            @Override
            public void handlerException(Thread thread, Throwable throwable) {
                // The exception is posted to the main looper, so it is logged on the main thread
                // rather than on the thread that threw it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TAG, "run: ", throwable);
                    }
                });
            }
        });

    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getAppContext(){
        return sContext;
    }

    /**
     * Forwards to Unity: go names the target game object, function the method on it, and data is
     * its one string argument.
     */
    public static void UnitySendMessage(String go,String function,String data){
        UnityPlayer.UnitySendMessage(go, function, data);
    }

}
