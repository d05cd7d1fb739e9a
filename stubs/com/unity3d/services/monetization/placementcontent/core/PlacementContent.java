// Stand-in for Unity's PlacementContent: what a ready placement holds. No ad fills here, so none exists.
package com.unity3d.services.monetization.placementcontent.core;

public abstract class PlacementContent {
    public abstract String getType();
}
