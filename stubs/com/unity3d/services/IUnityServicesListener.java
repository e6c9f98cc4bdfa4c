// Stand-in for Unity Services' listener (an ad service, not served here).
package com.unity3d.services;

public interface IUnityServicesListener {
    void onUnityServicesError(UnityServices.UnityServicesError error, String message);
}
