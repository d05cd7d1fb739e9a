// Replacement for OpenCV's Android BaseLoaderCallback (org.opencv.android, not served): any status but
// SUCCESS means OpenCV is unavailable; it is logged and the activity closes.
package org.opencv.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {
    protected Context mAppContext;

    public BaseLoaderCallback(Context appContext) {
        mAppContext = appContext;
    }

    @Override
    public void onManagerConnected(int status) {
        if (status == SUCCESS) return;
        Log.e("OpenCVLoader/BaseLoaderCallback", "OpenCV is not available, status " + status);
        if (mAppContext instanceof Activity) ((Activity) mAppContext).finish();
    }
}
