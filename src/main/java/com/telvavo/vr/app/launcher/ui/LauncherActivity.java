/*
 * Runs the launcher as a Unity Pico native activity with an Android layout added on top: buttons
 * for settings, Wi-Fi and the app list, a RecyclerView of installed apps, and an image view
 * showing the last clicked app's icon. onCreate builds the strategy and modules before inflating
 * views, because initView reads the app list and the lifecycle callbacks forward to SystemModule.
 * The public methods ending in 0 log and then delegate to the manifest-chosen BasicInterface or to
 * the app-list module, returning plain strings and booleans.
 */
package com.telvavo.vr.app.launcher.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telvavo.vr.app.launcher.R;
import com.telvavo.vr.app.launcher.modules.applist.AppInfoModule;
import com.telvavo.vr.app.launcher.modules.applist.AppListAdapter;
import com.telvavo.vr.app.launcher.modules.applist.SpaceItemDecorator;
import com.telvavo.vr.app.launcher.modules.bean.ApplicationInformation;
import com.telvavo.vr.app.launcher.modules.system.ApplicationModule;
import com.telvavo.vr.app.launcher.modules.system.SystemModule;
import com.telvavo.vr.app.launcher.modules.thirdparty.BasicAdapter;
import com.telvavo.vr.app.launcher.modules.thirdparty.BasicInterface;
import com.telvavo.vr.app.launcher.modules.utils.ImageUtil;
import com.unity3d.player.UnityPlayerNativeActivityPico;

import java.util.Arrays;

import org.byteam.superadapter.OnItemClickListener;

public class LauncherActivity extends UnityPlayerNativeActivityPico {
    private static final String TAG = "LauncherActivity";

    private BasicInterface basicInterface = null;
    private AppInfoModule appInfoModule = null;
    private SystemModule systemModule = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which reads appInfoModule, and before onResume, which calls
        // systemModule.
        initBasic();
        // Added over the view that the Unity engine sets, which stays under it.
        addContentView(getLayoutInflater().inflate(R.layout.activity_launcher, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SystemModule follows the activity's resume and pause, each time after the Unity player's
        // own handling in super.
        systemModule.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        systemModule.onPause();
    }

    private void initBasic() {
        basicInterface = BasicAdapter.getBasicInterface(this);
        appInfoModule = new AppInfoModule(this);
        systemModule = new SystemModule(this);
    }

    private void initView() {
        final ImageView imageView = findViewById(R.id.iv_base64_current);
        findViewById(R.id.bt_ui_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goSettings0();
            }
        });

        findViewById(R.id.bt_ui_settings_wifi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goWifiSetting0();
            }
        });

        findViewById(R.id.bt_ui_app_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] apps = goAppList0();
                Log.d(TAG, "onClick: " + Arrays.toString(apps));
            }
        });

        // The click handler looks the package up by position in getAppInfoList() again, so it
        // relies on that list matching what this adapter shows.
        AppListAdapter appListAdapter = new AppListAdapter(this, appInfoModule.getAppInfoList(), R.layout.item_applist);
        RecyclerView recyclerView = findViewById(R.id.apps_list);
        recyclerView.setAdapter(appListAdapter);
        recyclerView.addItemDecoration(new SpaceItemDecorator(5, 5, 5, 5));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        appListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                // Launch and preview are in separate try blocks, so a failed launch still updates
                // the image; either failure is only logged.
                try {
                    startActivity0(appInfoModule.getAppInfoList().get(position).getPkgName());
                } catch (Exception e) {
                    Log.e(TAG, "onItemClick: ", e);
                }
                try {
                    // The icon goes through the string encoding returned by getAppIcon0 and is
                    // decoded back to a bitmap for the preview.
                    String base64 = getAppIcon0(appInfoModule.getAppInfoList().get(position).getPkgName());
                    imageView.setImageBitmap(ImageUtil.string2Bitmap(getBaseContext(), base64));
                } catch (Exception e) {
                    Log.e(TAG, "onItemClick: ", e);
                }
            }
        });
    }

    /**
     * Converts the icon of the first entry whose package name matches; an unknown name, or an
     * empty list, falls back to the app_banner drawable, so a string is returned even when nothing
     * matches. A null packageName throws once the list has any entry.
     */
    public String getAppIcon0(String packageName) {
        Log.d(TAG, "getAppIcon0: ");
        Bitmap bitmap = null;
        for (ApplicationInformation applicationInformation : appInfoModule.getAppInfoList()) {
            if(packageName.equals(applicationInformation.getPkgName())){
                bitmap = ImageUtil.drawableToBitmap(applicationInformation.getAppIcon());
                break;
            }
        }
        if(bitmap == null){
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_banner);
        }
        return ImageUtil.bitmap2String(bitmap);
    }

    public String getAppName0(String packageName) {
        Log.d(TAG, "getAppName0: ");
        return ApplicationModule.getAppName(this, packageName);
    }

    /**
     * getLaunchIntentForPackage returns null for a package with no launch entry; the resulting
     * exception is caught, so the method reports false instead of throwing.
     */
    public boolean startActivity0(String packageName) {
        Log.d(TAG, "startActivity0: ");
        try {
            startActivity(getPackageManager().getLaunchIntentForPackage(packageName));
            return true;
        } catch (Exception e) {
            Log.e(TAG, "startActivity0: ", e);
            return false;
        }
    }

    /**
     * Returns whatever the strategy builds from the current list; with PicoStrategy that is the
     * package names in list order. Like the other delegating methods, it needs getBasicInterface
     * to have found a strategy, or the call throws.
     */
    public String[] goAppList0() {
        Log.d(TAG, "goAppList0: ");
        return basicInterface.goAppList(appInfoModule.getAppInfoList());
    }

    public void goBluetoothSetting0() {
        Log.d(TAG, "goBluetoothSetting0: ");
        basicInterface.goBluetoothSetting();
    }

    /**
     * With PicoStrategy this opens the Bluetooth page.
     */
    public void goHandleSetting0() {
        Log.d(TAG, "goHandleSetting0: ");
        basicInterface.goHandleSetting();
    }

    public void goWifiSetting0() {
        Log.d(TAG, "goWifiSetting0: ");
        basicInterface.goWifiSetting();
    }

    /**
     * With PicoStrategy, power and time both open the general settings page.
     */
    public void goPowerSetting0() {
        Log.d(TAG, "goPowerSetting0: ");
        basicInterface.goPowerSetting();
    }

    public void goTimeSetting0() {
        Log.d(TAG, "goTimeSetting0: ");
        basicInterface.goTimeSetting();
    }

    public void goSettings0() {
        Log.d(TAG, "goSettings0: ");
        basicInterface.goSettings();
    }
}
