/*
 * Fills each row of the app list from one ApplicationInformation. The SuperAdapter base inflates
 * the row layout and calls onBind for every position, and onBind copies that entry's icon and
 * label into the row's views.
 */
package com.telvavo.vr.app.launcher.modules.applist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvavo.vr.app.launcher.R;
import com.telvavo.vr.app.launcher.modules.bean.ApplicationInformation;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;

/**
 * One row per app: its icon and its label.
 */
public class AppListAdapter extends SuperAdapter<ApplicationInformation> {

    public AppListAdapter(Context context, List<ApplicationInformation> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    /**
     * A null icon or label, which ApplicationModule gives for a package it cannot find, clears
     * that view instead of failing. The views are looked up again on every bind because nothing
     * caches them.
     */
    @Override
    public void onBind(View itemView, int viewType, int position, ApplicationInformation item) {
        ((ImageView) itemView.findViewById(R.id.iv_app_icon)).setImageDrawable(item.getAppIcon());
        ((TextView) itemView.findViewById(R.id.tv_app_label)).setText(item.getAppLabel());
    }
}
