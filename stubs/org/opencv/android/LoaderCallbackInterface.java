// Replacement for OpenCV's Android LoaderCallbackInterface (org.opencv.android, not served): the load
// statuses reported to onManagerConnected.
package org.opencv.android;

public interface LoaderCallbackInterface {
    int SUCCESS = 0;
    /** The OpenCV Manager could not be installed from the market. */
    int MARKET_ERROR = 2;

    void onManagerConnected(int status);
}
