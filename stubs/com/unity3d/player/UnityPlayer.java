/*
 * Stand-in for the Unity engine's message entry. The engine is a host program that is not rebuilt
 * here: each message is logged (object, method and data), so a run shows what Unity would be told.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    private static final String TAG = "UnityPlayer";

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        // Nothing reaches a GameObject here, unlike Unity, which calls that object's method with
        // the message.
        Log.i(TAG, gameObject + "." + methodName + "(" + message + ")");
    }
}
