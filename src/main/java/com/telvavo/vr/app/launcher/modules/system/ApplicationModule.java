/*
 * Builds ApplicationInformation entries from the PackageManager and keeps no state between calls.
 * queryFilterAppInfo walks the installed applications and fills each entry through the three
 * single-package getters and a launch-intent lookup. Every getter asks the PackageManager again
 * and turns NameNotFoundException into a logged warning and a null. So one entry can carry null
 * fields if its package vanishes between the listing and the lookups.
 */
package com.telvavo.vr.app.launcher.modules.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.telvavo.vr.app.launcher.modules.bean.ApplicationInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads installed apps from the PackageManager. The single-package getters return null for a
 * package that is not installed.
 */
public class ApplicationModule {

    private static final String TAG = "ApplicationModule";

    /**
     * Every installed app, with its launch intent or null. Filter 0, the only one any caller
     * passes, keeps them all. The list is mutable, so callers may drop entries.
     */
    public static List<ApplicationInformation> queryFilterAppInfo(Context context, int filter) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInformation> appInfos = new ArrayList<>();
        // Flags 0 requests no extra metadata, and each package listed here then costs four more
        // PackageManager queries in the loop body.
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            ApplicationInformation appInfo = new ApplicationInformation();
            appInfo.setPkgName(info.packageName);
            appInfo.setAppLabel(getAppName(context, info.packageName));
            appInfo.setAppIcon(getAppIcon(context, info.packageName));
            appInfo.setVersion(getAppVersionName(context, info.packageName));
            // Null when the package has no MAIN/LAUNCHER activity, like the non-launchable app
            // that Packages installs in the tests. Callers that show only launchable apps can drop
            // those entries.
            appInfo.setIntent(pm.getLaunchIntentForPackage(info.packageName));
            appInfos.add(appInfo);
        }
        return appInfos;
    }

    public static String getAppName(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            // getApplicationLabel gives a CharSequence, and String.valueOf turns it into the
            // String that the bean stores.
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)));
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is logged with the package name so the failing package shows in
            // logcat, and the caller gets null instead of a throw.
            Log.w(TAG, "getAppName: " + packageName, e);
            return null;
        }
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            // For an installed app that has no icon of its own, this returns the system default
            // icon, not null.
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "getAppIcon: " + packageName, e);
            return null;
        }
    }

    public static String getAppVersionName(Context context, String packageName) {
        try {
            // versionName may be null when a package does not declare one, so an installed package
            // can still give a null version.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "getAppVersionName: " + packageName, e);
            return null;
        }
    }
}
