// Stand-in for the Unity Ads SDK, which no registry serves. No ad network is reachable here, so no ad is
// ever ready and nothing is shown.
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
    public enum UnityAdsError {}

    public enum FinishState {}

    /**
     * The listener is never called here.
     */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
    }

    public static boolean isReady() {
        return false;
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity) {
    }
}
