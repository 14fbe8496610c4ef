/*
 * Reports Bluetooth, Wi-Fi and battery state to Unity's home page panel through
 * App.UnitySendMessage and logs screen on and off. onResume registers both receivers and then
 * calls refresh to push the current Bluetooth and Wi-Fi state, because the receivers only report
 * changes from then on. onPause unregisters both receivers, so calls must alternate. onPause
 * without an earlier onResume makes unregisterReceiver throw IllegalArgumentException. Only final
 * states reach Unity; transitional states, battery status and health, and screen events are only
 * logged.
 */
package com.telvavo.vr.app.launcher.modules.system;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.util.Log;

import com.telvavo.vr.app.launcher.App;
import com.telvavo.vr.app.launcher.ui.UnityInterface;

public class SystemModule {

    private static final String TAG = "SystemModule";

    /**
     * Used both to register and to unregister, so both use the same context as Android requires.
     */
    private Context mContext;

    public SystemModule(Context context){
        mContext = context;
    }

    /**
     * Uses two receivers with separate filters: one for the state sent to Unity, one for screen
     * events.
     */
    private void registerReceiver(){

        IntentFilter systemStatusIF = new IntentFilter();
        systemStatusIF.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The battery broadcast is sticky, so registering delivers the current level at once;
        // refresh therefore does not send battery state.
        systemStatusIF.addAction(Intent.ACTION_BATTERY_CHANGED);
        systemStatusIF.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        mContext.registerReceiver(systemStatusReceiver, systemStatusIF);

        IntentFilter screenStatusIF = new IntentFilter();
        screenStatusIF.addAction(Intent.ACTION_SCREEN_ON);
        screenStatusIF.addAction(Intent.ACTION_SCREEN_OFF);

        mContext.registerReceiver(screenStatusReceiver, screenStatusIF);

    }

    /**
     * A missing Bluetooth adapter or Wi-Fi service is reported to Unity as CLOSE, the same as a
     * disabled radio.
     */
    private void refresh(){

        Log.v(TAG, "refresh: ");

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean isBluetoothEnabled = bluetoothAdapter != null && bluetoothAdapter.isEnabled();

        if(isBluetoothEnabled) {
            Log.d(TAG, "refresh: bt is open");
            App.UnitySendMessage(UnityInterface.UNITY_HOMEPAGEPANEL, UnityInterface.BT_STATUS, UnityInterface.OPEN);
        }else {
            Log.d(TAG, "refresh: bt is close");
            App.UnitySendMessage(UnityInterface.UNITY_HOMEPAGEPANEL, UnityInterface.BT_STATUS, UnityInterface.CLOSE);
        }


        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null){
            wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        boolean isWifiEnabled = wifiManager != null && wifiManager.isWifiEnabled();

        if (isWifiEnabled){
            Log.d(TAG, "refresh: wifi is open");
            App.UnitySendMessage(UnityInterface.UNITY_HOMEPAGEPANEL, UnityInterface.WIFI_STATUS, UnityInterface.OPEN);
        }else {
            Log.d(TAG, "refresh: wifi is close ");
            App.UnitySendMessage(UnityInterface.UNITY_HOMEPAGEPANEL, UnityInterface.WIFI_STATUS, UnityInterface.CLOSE);
        }

    }

    /**
     * Checks the action against each of the three actions in turn; only one matches any given
     * intent.
     */
    private BroadcastReceiver systemStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())){
                // A missing extra gives ERROR, which matches no case, so nothing is sent.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                switch(blueState){
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Log.d(TAG,"手机蓝牙正在开启");
                    break;
                    case BluetoothAdapter.STATE_ON:
                        Log.d(TAG,"手机蓝牙开启");
                        App.UnitySendMessage(UnityInterface.UNITY_HOMEPAGEPANEL, UnityInterface.BT_STATUS, UnityInterface.OPEN);
                    break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Log.d(TAG,"手机蓝牙正在关闭");
                    break;
                    case BluetoothAdapter.STATE_OFF:
                        Log.d(TAG,"手机蓝牙关闭");
                        App.UnitySendMessage(UnityInterface.UNITY_HOMEPAGEPANEL, UnityInterface.BT_STATUS, UnityInterface.CLOSE);
                    break;
                }
            }

            if(Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())){

                // Multiplies before dividing so integer division keeps the percentage: level 37 of
                // scale 50 gives 3700 / 50 = 74, while 37 / 50 would give 0. Missing extras
                // default to 100 / 100, which reports 100.
                int current = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 100);
                int total = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
                int currentCap = current * 100 / total;
                Log.d(TAG, "power percent: " + currentCap);
                App.UnitySendMessage(UnityInterface.UNITY_HOMEPAGEPANEL, UnityInterface.BATTERY_STATUS, String.valueOf(currentCap));
                int batteryV = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);//电池电压
                int batteryT = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);//电池温度

                // Voltage arrives in millivolts and temperature in tenths of a degree Celsius, so
                // 3850 becomes 3.85 V and 315 becomes 31.5 °C; both are only logged.
                float V = batteryV / 1000.0f;
                float T = batteryT / 10.0f;

                Log.d(TAG,"电池电压: " + V + " 电池温度: " + T);

                // Charging status is only logged; values with no case are ignored.
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);

                switch (status){
                    case BatteryManager.BATTERY_STATUS_UNKNOWN:
                        Log.d(TAG,"未知道状态");
                    break;

                    case BatteryManager.BATTERY_STATUS_CHARGING:
                        Log.d(TAG,"充电状态");
                    break;

                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                        Log.d(TAG,"放电状态");
                    break;

                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        Log.d(TAG,"未充电");
                    break;

                    case BatteryManager.BATTERY_STATUS_FULL:
                        Log.d(TAG,"充满电");
                    break;
                }

                // Health is only logged, and health values with no case here produce no log line.
                int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);

                switch (health){
                    case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                        Log.d(TAG, "未知错误");
                    break;

                    case BatteryManager.BATTERY_HEALTH_GOOD:
                        Log.d(TAG, "状态良好");
                    break;

                    case BatteryManager.BATTERY_HEALTH_DEAD:
                        Log.d(TAG, "电池没有电");
                    break;

                    case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                        Log.d(TAG, "电池过热");
                    break;

                    case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                        Log.d(TAG, "电池电压过高");
                    break;

                }

            }

            if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())){
                // A missing extra defaults to 0, which equals WIFI_STATE_DISABLING, so it is only
                // logged and nothing is sent.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                switch (wifiState){
                    case WifiManager.WIFI_STATE_DISABLED:
                        Log.d(TAG, "--- WIFI状态：已关闭WIFI功能 ---");
                        App.UnitySendMessage(UnityInterface.UNITY_HOMEPAGEPANEL, UnityInterface.WIFI_STATUS, UnityInterface.CLOSE);
                    break;
                    case WifiManager.WIFI_STATE_DISABLING:
                        Log.d(TAG, "--- WIFI状态：正在关闭WIFI功能 ---");
                    break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        Log.d(TAG, "--- WIFI状态：已打开WIFI功能 ---");
                        App.UnitySendMessage(UnityInterface.UNITY_HOMEPAGEPANEL, UnityInterface.WIFI_STATUS, UnityInterface.OPEN);
                    break;
                    case WifiManager.WIFI_STATE_ENABLING:
                        Log.d(TAG, "--- WIFI状态：正在打开WIFI功能 ---");
                    break;
                }
            }
        }
    };


    /**
     * Only logs; screen state is never passed to Unity.
     */
    private BroadcastReceiver screenStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(Intent.ACTION_SCREEN_ON.equals(intent.getAction())){
                Log.d(TAG, "onReceive: ACTION_SCREEN_ON");
            }

            if(Intent.ACTION_SCREEN_OFF.equals(intent.getAction())){
                Log.d(TAG, "onReceive: ACTION_SCREEN_OFF");
            }
        }
    };

    /**
     * Registers before refreshing, so a change that happens right after the snapshot still reaches
     * Unity.
     */
    public void onResume(){
        registerReceiver();
        refresh();
    }

    /**
     * Needs a matching earlier onResume, since unregistering a receiver that is not registered
     * throws.
     */
    public void onPause(){
        mContext.unregisterReceiver(systemStatusReceiver);
        mContext.unregisterReceiver(screenStatusReceiver);
    }

}
