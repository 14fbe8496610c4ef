/*
 * Declares the launcher's device-specific actions: opening settings pages, account and classroom
 * entries, and turning an app list into a string array. STRATEGY_CLASSNAME is the meta-data key
 * naming the implementing class.
 */
package com.telvavo.vr.app.launcher.modules.thirdparty;

import com.telvavo.vr.app.launcher.modules.bean.ApplicationInformation;

import java.util.List;

public interface BasicInterface {
    String STRATEGY_CLASSNAME = "thirdparty_strategy_class_name";

    void goSettings();

    void goBluetoothSetting();

    void goHandleSetting();

    void goWifiSetting();

    void goPowerSetting();

    void goTimeSetting();

    void goGeneralSetting();

    void goRegister();

    void goLogin();

    void goLiveClassroom();

    String[] goAppList(List<ApplicationInformation> applicationInformationList);

    void travelTheWorld();

    void goHappyClassroom();
}
