package com.telvavo.vr.app.launcher.ui;

/**
 * OPEN and COVER are both "0", CLOSE and NO_COVER both "1"; the value only means something with
 * its message key.
 */
public interface UnityInterface {
    String UNITY_CONNECT = "Connect";
    String UNITY_IMAGE_MESSAGE = "Messge";
    String UNITY_COVER_MESSAGE = "IsCover";
    String OPEN = "0";
    String CLOSE = "1";
    String COVER = "0";
    String NO_COVER = "1";
    String UNITY_HOMEPAGEPANEL = "HomePagePanel";
    String BT_STATUS = "lanyaOpen";
    String BATTERY_STATUS = "EnergyShow";
    String WIFI_STATUS = "wifiOpen";
    String UNITY_REFRESH = "ScrollRect";
    String UNITY_REFRESH_SUBJECT = "OnClickRefrenshBtn";
}
