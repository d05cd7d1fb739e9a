// Stand-in for Unity's UnityServices, for its UnityServicesError type only. No ad fills here and no error is reported.
package com.unity3d.services;

public class UnityServices {
    /** The kind of a Unity services failure. */
    public enum UnityServicesError {
    }
}
