/*
 * Stores the application context once per process. A second init call only logs a warning, and a
 * null context leaves the field unset, so a later call can still set it.
 */
package core.services.play.common.check;

import android.content.Context;
import android.util.Log;

final class Certificates {
    private static Context appContext;

    static synchronized void init(Context context) {
        if(appContext == null) {
            if(context != null) {
                appContext = context.getApplicationContext();
            }
        } else {
            Log.w("GoogleCertificates", "GoogleCertificates has been initialized already");
        }

    }
}
