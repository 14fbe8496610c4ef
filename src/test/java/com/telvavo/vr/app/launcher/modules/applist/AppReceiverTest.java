/*
 * Drives the launcher's app list through package broadcasts. It builds LauncherActivity, takes its
 * private appInfoModule by reflection and installs fake apps with Packages. Then it sends
 * PACKAGE_ADDED, PACKAGE_REPLACED and PACKAGE_REMOVED intents addressed to
 * AppInfoModule.AppReceiver. The main looper is idled after each one so the receiver has run
 * before the list is searched by package name.
 */
package com.telvavo.vr.app.launcher.modules.applist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.telvavo.vr.app.launcher.Packages;
import com.telvavo.vr.app.launcher.modules.bean.ApplicationInformation;
import com.telvavo.vr.app.launcher.ui.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppReceiverTest {

    /**
     * Set inside the test once the activity exists, then read by entry.
     */
    private AppInfoModule appInfoModule;

    @Test
    public void packageBroadcastsKeepTheListInStep() throws Exception {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The field is private, hence reflection: renaming it in LauncherActivity makes this line
        // throw NoSuchFieldException.
        Field field = LauncherActivity.class.getDeclaredField("appInfoModule");
        field.setAccessible(true);
        appInfoModule = (AppInfoModule) field.get(activity);

        // Installed only after setup, so each app has to reach the list through its own broadcast.
        Packages.install("com.example.beta", "Beta", "1.0", true);
        Packages.install("com.example.service", "Service", "1.0", false);
        deliver(Intent.ACTION_PACKAGE_ADDED, "com.example.beta");
        deliver(Intent.ACTION_PACKAGE_ADDED, "com.example.service");
        assertEquals("Beta", entry("com.example.beta").getAppLabel());
        // The service has no launcher activity, so its ADDED broadcast must not create an entry.
        assertNull(entry("com.example.service"));

        // Reinstalling under the same name swaps in label "Beta Two" and version "2.0", and the
        // REPLACED broadcast has to make the list pick both up.
        Packages.install("com.example.beta", "Beta Two", "2.0", true);
        deliver(Intent.ACTION_PACKAGE_REPLACED, "com.example.beta");
        assertEquals("Beta Two", entry("com.example.beta").getAppLabel());
        assertEquals("2.0", entry("com.example.beta").getVersion());

        // A REMOVED intent without a package: URI must leave the list unchanged.
        deliver(Intent.ACTION_PACKAGE_REMOVED, null);
        assertNotNull(entry("com.example.beta"));
        // The package leaves the package manager before its broadcast, as it does on a real
        // uninstall.
        shadowOf(activity.getPackageManager()).removePackage("com.example.beta");
        deliver(Intent.ACTION_PACKAGE_REMOVED, "com.example.beta");
        assertNull(entry("com.example.beta"));
    }

    /** Addressed to the receiver class, as the system delivers it. */
    private static void deliver(String action, String packageName) {
        Application application = RuntimeEnvironment.getApplication();
        // setClass makes the intent explicit, so only AppReceiver receives it.
        Intent intent = new Intent(action).setClass(application, AppInfoModule.AppReceiver.class);
        if (packageName != null) {
            // The package travels as a package: URI in the data, for example
            // package:com.example.beta.
            intent.setData(Uri.parse("package:" + packageName));
        }
        application.sendBroadcast(intent);
        // Delivery happens through the main looper, so idling it runs the receiver before the
        // caller checks the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ApplicationInformation entry(String packageName) {
        // A linear search by package name; null means the app is not listed, which the null
        // assertions rely on.
        for (ApplicationInformation information : appInfoModule.getAppInfoList()) {
            if (packageName.equals(information.getPkgName())) {
                return information;
            }
        }
        return null;
    }
}
