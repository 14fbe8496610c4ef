/*
 * Stand-in for SuperAdapter's click listener (the library is not served): what LauncherActivity
 * calls, nothing more.
 */
package org.byteam.superadapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View itemView, int viewType, int position);
}
