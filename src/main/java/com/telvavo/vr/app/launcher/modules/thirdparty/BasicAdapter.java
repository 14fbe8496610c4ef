/*
 * Keeps one process-wide BasicInterface, built once by reflection from the class name stored under
 * STRATEGY_CLASSNAME in the app's manifest meta-data. Subclasses keep the Context given to their
 * one-argument constructor and read it through getContext.
 */
package com.telvavo.vr.app.launcher.modules.thirdparty;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Constructor;

import net.vidageek.mirror.dsl.Mirror;

public abstract class BasicAdapter implements BasicInterface {
    private static final String TAG = "BasicAdapter";
    /**
     * Shared cache guarded by the synchronized factory; it stays null after a failed lookup, so
     * each later call tries again.
     */
    private static BasicInterface basicInterface = null;

    private Context mContext;

    protected BasicAdapter(Context context) {
        mContext = context;
    }

    protected Context getContext() {
        return mContext;
    }

    // Instantiates the strategy class named in the application's manifest meta-data.
    public synchronized static BasicInterface getBasicInterface(Context context) {
        if (basicInterface == null) {
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo info = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = info.metaData;
                String classname = bundle.getString(STRATEGY_CLASSNAME);
                Log.i(TAG, "getBasicInterface: " + classname);
                if (classname != null) {
                    // The named class must declare a constructor taking exactly one Context;
                    // setAccessible lets a protected one, as in PicoStrategy, be invoked from this
                    // package.
                    Constructor<?> constructor = new Mirror().on(classname).reflect().constructor().withArgs(Context.class);
                    constructor.setAccessible(true);
                    basicInterface = (BasicInterface) constructor.newInstance(context);
                } else {
                    // A missing name is raised so it takes the same catch path as lookup and
                    // reflection errors, which print the trace and return null.
                    throw new NullPointerException();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return basicInterface;
    }


}
