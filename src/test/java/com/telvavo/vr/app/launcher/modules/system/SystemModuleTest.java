/*
 * Checks the messages the launcher sends to Unity about battery, Bluetooth and Wi-Fi by reading
 * them back from the UnityPlayer stub's log lines. setUp turns Bluetooth on and Wi-Fi off before
 * building the activity, so the resume inside setup() reports those states. The tests then cover
 * resuming with neither service present, state broadcasts while resumed, and silence while paused.
 * In every expected string, 0 means on and 1 means off, as the first test shows.
 */
package com.telvavo.vr.app.launcher.modules.system;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;

import com.telvavo.vr.app.launcher.ui.LauncherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SystemModuleTest {

    /**
     * Kept so that a test can pause and resume the same activity.
     */
    private ActivityController<LauncherActivity> controller;

    @Before
    public void setUp() {
        // Both states must be set before setup(), because the resume inside setup() reads them.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setWifiEnabled(false);
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();
    }

    @Test
    public void resumeSendsTheCurrentBluetoothAndWifiState() {
        // Bluetooth on gives lanyaOpen(0), and Wi-Fi off gives wifiOpen(1).
        assertEquals(Arrays.asList("HomePagePanel.lanyaOpen(0)", "HomePagePanel.wifiOpen(1)"), sentToUnity());
    }

    @Test
    public void resumeWithoutBluetoothOrWifiReportsBothOff() {
        // Pausing first makes the later resume a fresh onResume, which reads the devices as
        // changed below.
        controller.pause();
        // A missing Bluetooth adapter and a missing Wi-Fi service must each be reported as off (1)
        // instead of crashing the resume.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        ShadowContextImpl context = Shadow.extract(RuntimeEnvironment.getApplication().getBaseContext());
        context.removeSystemService(Context.WIFI_SERVICE);
        // Clearing the log drops setup's messages, so only this resume's messages are compared.
        ShadowLog.clear();
        controller.resume();
        assertEquals(Arrays.asList("HomePagePanel.lanyaOpen(1)", "HomePagePanel.wifiOpen(1)"), sentToUnity());
    }

    @Test
    public void settledStateBroadcastsAreSentToUnity() {
        ShadowLog.clear();
        // Level 45 on scale 50 must arrive as percentage 90, hence EnergyShow(90).
        send(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50));
        // Of the four Bluetooth states, only the settled on and off give messages, and the two
        // turning states are skipped.
        for (int state : new int[] {BluetoothAdapter.STATE_ON, BluetoothAdapter.STATE_OFF,
                BluetoothAdapter.STATE_TURNING_ON, BluetoothAdapter.STATE_TURNING_OFF}) {
            send(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        }
        // The same holds for Wi-Fi: enabled and disabled are sent, while enabling and disabling
        // are not.
        for (int state : new int[] {WifiManager.WIFI_STATE_ENABLED, WifiManager.WIFI_STATE_DISABLED,
                WifiManager.WIFI_STATE_ENABLING, WifiManager.WIFI_STATE_DISABLING}) {
            send(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state));
        }
        // Messages keep broadcast order: the battery first, then Bluetooth on and off, then Wi-Fi
        // enabled and disabled.
        assertEquals(Arrays.asList("HomePagePanel.EnergyShow(90)",
                "HomePagePanel.lanyaOpen(0)", "HomePagePanel.lanyaOpen(1)",
                "HomePagePanel.wifiOpen(0)", "HomePagePanel.wifiOpen(1)"), sentToUnity());
    }

    @Test
    public void pausedSendsNothing() {
        // After pause, none of the three broadcasts below may reach Unity.
        controller.pause();
        ShadowLog.clear();
        send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45));
        send(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        send(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        assertEquals(new ArrayList<String>(), sentToUnity());
    }

    private static void send(Intent intent) {
        // sendBroadcast only queues the delivery, and idling the main looper runs the receivers
        // before the caller reads the log.
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> sentToUnity() {
        List<String> messages = new ArrayList<>();
        // Every UnityPlayer log line is one message, which the stub formats as
        // object.method(data).
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
