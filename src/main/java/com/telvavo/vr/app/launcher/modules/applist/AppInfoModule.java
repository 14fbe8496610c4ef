/*
 * Keeps a process-wide list of launchable apps and keeps it in step with package broadcasts. The
 * constructor fills the static list from ApplicationModule.queryFilterAppInfo and drops entries
 * without a launch intent. AppReceiver edits that same static list in place on install, replace
 * and removal. Because the list is static, each new AppInfoModule replaces the list the receiver
 * works on, and the receiver leaves the list alone until one has been built. getBundleKeyValue
 * only builds log text from an app's metadata.
 */
package com.telvavo.vr.app.launcher.modules.applist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.LogPrinter;

import com.telvavo.vr.app.launcher.modules.bean.ApplicationInformation;
import com.telvavo.vr.app.launcher.modules.system.ApplicationModule;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.vidageek.mirror.dsl.Mirror;

public class AppInfoModule {

    private static final String TAG = AppInfoModule.class.getSimpleName();

    /**
     * Shared by every instance and by AppReceiver; it is null until the first constructor call.
     */
    private static List<ApplicationInformation> appInfoList;

    public AppInfoModule(Context context){
        appInfoList = ApplicationModule.queryFilterAppInfo(context, 0);
        // Walks the list with an explicit iterator so entries can be removed during the walk
        // without a ConcurrentModificationException.
        Iterator<ApplicationInformation> iterator = getAppInfoList().iterator();
        while(iterator.hasNext()){
            ApplicationInformation applicationInformation = iterator.next();
            Log.d(TAG, "onCreate: " + applicationInformation);
            // After this loop every kept entry has an intent, so the list holds only apps that can
            // be started.
            if(applicationInformation.getIntent() == null) iterator.remove();
        }
    }

    public List<ApplicationInformation> getAppInfoList(){
        return appInfoList;
    }

    /**
     * Always returns text, never null; a null bundle or an empty internal map yields a short
     * message instead of a dump.
     */
    private static String getBundleKeyValue(Bundle bundle) {

        if (bundle == null) {
            return "bundle is null";
        }
        // Any read makes the Bundle unpack its parceled contents, so mMap is filled before it is
        // read by reflection below.
        bundle.getString("");
        StringBuilder sb = new StringBuilder();
        // Reads the Bundle's private mMap field through the Mirror reflection library, because
        // Bundle offers no way to list its entries directly.
        final Object map = new Mirror().on(bundle).get().field("mMap");
        if (map == null) {
            return "bundle map is null";
        }
        sb.append("bundle =\n");
        // Writes one tab-indented line per entry; a bundle holding key "a" with value 1 gives
        // "bundle =\n\ta : 1\n".
        for (Map.Entry<String, Object> value : ((Map<String, Object>)map).entrySet()) {
            sb.append("\t").append(value.getKey()).append(" : ").append(value.getValue()).append("\n");
        }
        return sb.toString();
    }

    /**
     * Takes the package name from the scheme-specific part of the intent data, so
     * "package:com.example.app" gives "com.example.app".
     */
    public static class AppReceiver extends BroadcastReceiver{

        String prefix = "";

        @Override
        public void onReceive(Context context, Intent intent) {

            PackageManager pm = context.getPackageManager();

            if(intent.getData() == null){
                Log.d(TAG, "onReceive: intent getData is null");
                return;
            }

            String pkgName = intent.getData().getSchemeSpecificPart();

            // Only logs details. For a removed package the lookup throws because the package is
            // gone; the exception is caught so the list update below still runs.
            try {
                ApplicationInfo applicationInfo = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
                applicationInfo.dump(new LogPrinter(Log.VERBOSE, TAG), prefix);
                Log.v(TAG, "onReceive: this app is changed\n" +
                        "permission = " + applicationInfo.permission + "\n" +
                        "nativeLibraryDir = " + applicationInfo.nativeLibraryDir + "\n" +
                        "backupAgentName = " + applicationInfo.backupAgentName + "\n" +
                        "manageSpaceActivityName = " + applicationInfo.manageSpaceActivityName + "\n" +
                        "publicSourceDir = " + applicationInfo.publicSourceDir + "\n" +
                        "taskAffinity = " + applicationInfo.taskAffinity + "\n" +
                        getBundleKeyValue(applicationInfo.metaData));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Without a list from the constructor there is nothing to update.
            if(appInfoList == null){
                Log.d(TAG, "onReceive: app list is null");
                return;
            }

            // A new entry is added only when the package has a launch intent, keeping the same
            // rule the constructor applies.
            if(TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)){
                Log.d(TAG, "onReceive: install app success: ");
                ApplicationInformation applicationInformation = new ApplicationInformation();
                applicationInformation.setPkgName(pkgName);
                applicationInformation.setAppLabel(ApplicationModule.getAppName(context, pkgName));
                applicationInformation.setAppIcon(ApplicationModule.getAppIcon(context, pkgName));
                applicationInformation.setVersion(ApplicationModule.getAppVersionName(context, pkgName));
                Intent appIntent = pm.getLaunchIntentForPackage(pkgName);
                if(appIntent != null) {
                    applicationInformation.setIntent(appIntent);
                    appInfoList.add(applicationInformation);
                }

            }else if(TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REPLACED)){
                Log.d(TAG, "onReceive: replace app success: ");
                for(ApplicationInformation applicationInformation : appInfoList){
                    if(pkgName.equals(applicationInformation.getPkgName())){
                        applicationInformation.setAppIcon(ApplicationModule.getAppIcon(context, pkgName));
                        applicationInformation.setIntent(pm.getLaunchIntentForPackage(pkgName));
                        applicationInformation.setVersion(ApplicationModule.getAppVersionName(context, pkgName));
                        applicationInformation.setAppLabel(ApplicationModule.getAppName(context, pkgName));
                        break;
                    }
                }
            }else if(TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)){
                Log.d(TAG, "onReceive: uninstall app success: ");
                for(ApplicationInformation applicationInformation : appInfoList){
                    if(pkgName.equals(applicationInformation.getPkgName())){
                        // The loop breaks right after removing, since going on with the for-each
                        // after changing the list would throw.
                        appInfoList.remove(applicationInformation);
                        break;
                    }
                }
            }

        }
    }



}
