// Stand-in for Unity Services (an ad service, not served here): only what the app reads.
package com.unity3d.services;

public class UnityServices {
    /**
     * Empty here; Unity's enum has error values.
     */
    public enum UnityServicesError {
    }
}
