// Stand-in for Unity's IUnityServicesListener. No ad fills here and nothing calls it.
package com.unity3d.services;

public interface IUnityServicesListener {
    void onUnityServicesError(UnityServices.UnityServicesError error, String message);
}
