package com.velsavio.Utils;

import android.app.Activity;
import android.content.Context;

import com.unity3d.services.monetization.UnityMonetization;

/**
 * The app's ad settings. Creating it starts Unity Monetization for the screen, whose back press
 * asks Unity for a ready "video" placement.
 */
public class AdsConstants {
    public static final String UNITY_GAME_ID = "YOUR_UNITY_GAME_ID";
    public static final boolean UNITY_TEST_MODE = true;

    public AdsConstants(Context context) {
        UnityMonetization.initialize((Activity) context, UNITY_GAME_ID, null, UNITY_TEST_MODE);
    }
}
