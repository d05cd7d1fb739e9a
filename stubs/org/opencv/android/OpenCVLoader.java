// Replacement for OpenCV's Android OpenCVLoader (org.opencv.android, not served): initDebug loads the
// served desktop OpenCV natives (org.openpnp:opencv); there is no OpenCV Manager app to ask here.
package org.opencv.android;

import android.content.Context;

public class OpenCVLoader {

    /** Loads the native library; false when it can't be loaded on this machine. */
    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /** No OpenCV Manager can be installed here: the callback gets MARKET_ERROR. */
    public static boolean initAsync(String version, Context appContext, LoaderCallbackInterface callback) {
        callback.onManagerConnected(LoaderCallbackInterface.MARKET_ERROR);
        return false;
    }
}
