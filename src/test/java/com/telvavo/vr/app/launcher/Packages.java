/*
 * Registers fake apps with Robolectric's ShadowPackageManager so that PackageManager lookups in
 * the launcher code find them. The PackageInfo supplies the name, label and version that
 * ApplicationModule reads, and a ColorDrawable supplies the icon. A launchable app also gets an
 * activity with a MAIN/LAUNCHER filter, so getLaunchIntentForPackage returns an intent for it.
 */
package com.telvavo.vr.app.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

/** Installs apps in Robolectric's package manager, as the headset's would hold them. */
public final class Packages {

    private Packages() {
    }

    /** A launchable app has a MAIN/LAUNCHER activity; its icon is solid red. */
    public static void install(String packageName, String label, String version, boolean launchable) {
        // Uses the application's package manager, the same one the code under test gets from its
        // Context.
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.versionName = version;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        // getApplicationLabel returns this plain label directly, without needing a string
        // resource.
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        // Installing the same name again replaces the entry. AppReceiverTest relies on this to
        // give an app a new label and version before PACKAGE_REPLACED.
        packageManager.installPackage(packageInfo);
        // A ColorDrawable has no intrinsic size, so ImageUtil turns it into a 1 x 1 red bitmap.
        packageManager.setApplicationIcon(packageName, new ColorDrawable(Color.RED));
        if (launchable) {
            // The tests expect the class name packageName + ".Main" in the component of the
            // started intent.
            ComponentName main = new ComponentName(packageName, packageName + ".Main");
            packageManager.addActivityIfNotPresent(main);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            // Without this filter the activity exists, but getLaunchIntentForPackage still returns
            // null for the package.
            packageManager.addIntentFilterForActivity(main, filter);
        }
    }
}
