/*
 * Plain mutable holder that ApplicationModule.queryFilterAppInfo fills through the setters and the
 * list adapter reads back. Every field starts as null, and no setter checks or copies its value.
 */
package com.telvavo.vr.app.launcher.modules.bean;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * One installed app as the launcher lists it; intent is its launch intent, null when it has none.
 */
public class ApplicationInformation {

    /**
     * Callers find an entry by comparing this name with equals, so it serves as the entry's key.
     */
    private String pkgName;
    /**
     * The label, icon and version come from separate PackageManager lookups, and each is null when
     * its lookup fails.
     */
    private String appLabel;
    private Drawable appIcon;
    private String version;
    private Intent intent;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getAppLabel() {
        return appLabel;
    }

    public void setAppLabel(String appLabel) {
        this.appLabel = appLabel;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }
}
