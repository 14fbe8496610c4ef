/*
 * Stand-in for the Unity engine's activity on Pico headsets. The engine is a host program that is
 * not rebuilt here: this is a plain Activity, so LauncherActivity can run without it.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerNativeActivityPico extends Activity {
}
