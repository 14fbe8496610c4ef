/*
 * Exercises LauncherActivity through its Unity-facing calls and through its own screen. setUp
 * clears BasicAdapter's static strategy, installs one launchable app and one service, then builds
 * the activity. The tests read the app list, names and Base64 icons and launch apps, start each
 * settings page in com.picovr.settings, and click rows of the on-screen RecyclerView. NATIVE
 * graphics mode gives decoded bitmaps real pixels, so their colours can be compared.
 */
package com.telvavo.vr.app.launcher.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvavo.vr.app.launcher.Packages;
import com.telvavo.vr.app.launcher.R;
import com.telvavo.vr.app.launcher.modules.thirdparty.BasicAdapter;
import com.telvavo.vr.app.launcher.modules.utils.ImageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherActivityTest {

    /**
     * A fresh activity for each test, built in setUp after the packages are installed.
     */
    private LauncherActivity activity;

    @Before
    public void setUp() throws Exception {
        // BasicAdapter keeps its strategy, with the first activity, for the whole process; drop it
        // so that the pages this test opens start from this test's activity.
        Field strategy = BasicAdapter.class.getDeclaredField("basicInterface");
        strategy.setAccessible(true);
        // For a static field the first argument, the instance, is ignored, so null is passed.
        strategy.set(null, null);
        // Both apps must exist before the activity is built, because these tests send no package
        // broadcasts.
        Packages.install("com.example.alpha", "Alpha", "1.0", true);
        Packages.install("com.example.service", "Service", "1.0", false);
        activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    @Test
    public void unityReadsAndLaunchesTheLaunchableApps() {
        // Only launchable apps are returned, so the service, which has no launch intent, is
        // absent.
        List<String> apps = Arrays.asList(activity.goAppList0());
        assertTrue(apps.contains("com.example.alpha"));
        assertFalse(apps.contains("com.example.service"));
        assertEquals("Alpha", activity.getAppName0("com.example.alpha"));

        // The icon goes drawable, bitmap, Base64 PNG and back, and the 1 x 1 red ColorDrawable
        // gives red at (0, 0).
        Bitmap icon = ImageUtil.string2Bitmap(activity, activity.getAppIcon0("com.example.alpha"));
        assertEquals(Color.RED, icon.getPixel(0, 0));
        // An unknown package still yields an image: a fallback bitmap 64 pixels wide with a fixed
        // corner colour, not null.
        Bitmap banner = ImageUtil.string2Bitmap(activity, activity.getAppIcon0("com.example.absent"));
        assertEquals(64, banner.getWidth());
        assertEquals(Color.rgb(0x1E, 0x88, 0xE5), banner.getPixel(0, 0));

        // True once the app's launch intent has started, and its component is the Main activity
        // that Packages added.
        assertTrue(activity.startActivity0("com.example.alpha"));
        assertEquals("com.example.alpha.Main",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // An unknown package gives false instead of throwing.
        assertFalse(activity.startActivity0("com.example.absent"));
    }

    @Test
    public void settingsCallsOpenTheirPicoPages() {
        activity.goSettings0();
        activity.goBluetoothSetting0();
        activity.goWifiSetting0();
        activity.goHandleSetting0();
        activity.goPowerSetting0();
        activity.goTimeSetting0();

        // The shadow hands the started pages back newest first.
        ShadowActivity shadow = shadowOf(activity);
        // Reversed into call order, this list says: time and power open GENERAL_SETTINGS, handle
        // and Bluetooth open BLUETOOTH_SETTINGS, Wi-Fi opens WIFI_SETTINGS, and goSettings0 opens
        // SETTINGS.
        for (String page : new String[] {"GENERAL_SETTINGS", "GENERAL_SETTINGS", "BLUETOOTH_SETTINGS",
                "WIFI_SETTINGS", "BLUETOOTH_SETTINGS", "SETTINGS"}) {
            Intent started = shadow.getNextStartedActivity();
            assertEquals("pui.settings.action." + page, started.getAction());
            // Each intent names its package, so only that settings app can take it.
            assertEquals("com.picovr.settings", started.getPackage());
        }
    }

    @Test
    public void screenListsTheAppsAndLaunchesTheClickedOne() {
        // Runs everything posted to the main thread, so the list's rows exist before they are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.apps_list);
        List<String> labels = new ArrayList<>();
        // Only rows attached to the RecyclerView are its children, so an app scrolled out of view
        // would not be found.
        for (int i = 0; i < list.getChildCount(); i++) {
            labels.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_app_label)).getText().toString());
        }
        assertTrue(labels.contains("Alpha"));
        assertFalse(labels.contains("Service"));

        // The label index matches the child index because both come from the same loop over the
        // children.
        list.getChildAt(labels.indexOf("Alpha")).performClick();
        assertEquals("com.example.alpha.Main",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ImageView current = activity.findViewById(R.id.iv_base64_current);
        // The cast requires a BitmapDrawable, so a different drawable type here fails with
        // ClassCastException rather than an assertion.
        assertEquals(Color.RED, ((BitmapDrawable) current.getDrawable()).getBitmap().getPixel(0, 0));

        // The on-screen Wi-Fi button must open the same page as goWifiSetting0.
        activity.findViewById(R.id.bt_ui_settings_wifi).performClick();
        assertEquals("pui.settings.action.WIFI_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }
}
