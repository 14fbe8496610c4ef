/*
 * Implements the launcher actions for Pico devices by sending explicit intents to the
 * com.picovr.settings package, each carrying the action string of one settings page. Handle, power
 * and time requests reuse the Bluetooth and general pages, while register, login, classroom and
 * travel actions do nothing. goAppList maps the given list to its package names. Each intent is
 * started on the Context stored by BasicAdapter.
 */
package com.telvavo.vr.app.launcher.modules.thirdparty.pico;

import android.content.Context;
import android.content.Intent;

import com.telvavo.vr.app.launcher.modules.bean.ApplicationInformation;
import com.telvavo.vr.app.launcher.modules.thirdparty.BasicAdapter;

import java.util.List;

public class PicoStrategy extends BasicAdapter {
    private static final String PUI_SETTINGS = "pui.settings.action.SETTINGS";
    private static final String PUI_BRIGHTNESS_SETTINGS = "pui.settings.action.BRIGHTNESS_SETTINGS";
    private static final String PUI_SOUND_SETTINGS = "pui.settings.action.SOUND_SETTINGS";
    private static final String PUI_WIFI_SETTINGS = "pui.settings.action.WIFI_SETTINGS";
    private static final String PUI_BLUETOOTH_SETTINGS = "pui.settings.action.BLUETOOTH_SETTINGS";
    private static final String PUI_ACCESSORY_SETTINGS = "pui.settings.action.ACCESSORY_SETTINGS";
    private static final String PUI_APPLICATION_SETTINGS = "pui.settings.action.APPLICATION_SETTINGS";
    private static final String PUI_GENERAL_SETTINGS = "pui.settings.action.GENERAL_SETTINGS";
    private static final String PUI_ABOUT_SETTINGS = "pui.settings.action.ABOUT_SETTINGS";
    private static final String PUI_DEVELOPMENT_SETTINGS = "pui.settings.action.DEVELOPMENT_SETTINGS";
    private static final String PUI_SETTINGS_PACKAGE = "com.picovr.settings";

    /**
     * Protected; reached through BasicAdapter.getBasicInterface, which makes it accessible by
     * reflection and passes the launcher's Context.
     */
    protected PicoStrategy(Context context) {
        super(context);
    }

    @Override
    public void goSettings() {
        Intent intent = new Intent(PUI_SETTINGS);
        // Limits resolution to the Pico settings app; if nothing there handles the action,
        // startActivity throws ActivityNotFoundException, which no method here catches.
        intent.setPackage(PUI_SETTINGS_PACKAGE);
        getContext().startActivity(intent);
    }

    @Override
    public void goBluetoothSetting() {
        Intent intent = new Intent(PUI_BLUETOOTH_SETTINGS);
        intent.setPackage(PUI_SETTINGS_PACKAGE);
        getContext().startActivity(intent);
    }

    @Override
    public void goHandleSetting() {
        // No separate controller page is targeted; the Bluetooth page serves it.
        goBluetoothSetting();
    }

    @Override
    public void goWifiSetting() {
        Intent intent = new Intent(PUI_WIFI_SETTINGS);
        intent.setPackage(PUI_SETTINGS_PACKAGE);
        getContext().startActivity(intent);
    }

    @Override
    public void goPowerSetting() {
        // Power and time have no action of their own here and both open the general page.
        goGeneralSetting();
    }

    @Override
    public void goTimeSetting() {
        goGeneralSetting();
    }

    @Override
    public void goGeneralSetting() {
        Intent intent = new Intent(PUI_GENERAL_SETTINGS);
        intent.setPackage(PUI_SETTINGS_PACKAGE);
        getContext().startActivity(intent);
    }

    @Override
    public void goRegister() {

    }

    @Override
    public void goLogin() {

    }

    @Override
    public void goLiveClassroom() {

    }

    @Override
    public String[] goAppList(List<ApplicationInformation> appInfos) {
        // Output keeps input order, one package name per entry; an empty list gives an empty
        // array.
        String[] packages = new String[appInfos.size()];
        for (int i = 0; i < appInfos.size(); i++) {
            packages[i] = appInfos.get(i).getPkgName();
        }
        return packages;
    }

    @Override
    public void travelTheWorld() {

    }

    @Override
    public void goHappyClassroom() {

    }
}
