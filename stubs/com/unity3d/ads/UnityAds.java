// Stand-in for Unity Ads' UnityAds, for its FinishState type only. No ad fills here, so no state is ever reported.
package com.unity3d.ads;

public class UnityAds {
    /** How a shown video ended. */
    public enum FinishState {
    }
}
