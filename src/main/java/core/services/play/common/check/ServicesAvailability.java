/*
 * One process-wide instance, built eagerly in a static initializer and returned by getInstance,
 * answers availability queries by asking ServicesUtil for a status code.
 */
package core.services.play.common.check;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public class ServicesAvailability {
    private static final ServicesAvailability instance;

    static {
        instance = new ServicesAvailability();
    }

    ServicesAvailability() {
    }

    public static ServicesAvailability getInstance() {
        return instance;
    }

    /**
     * Returns a ConnectionResult code; the same context goes to both ServicesUtil calls.
     */
    public int checkAvailability(Context context) {
        int status = ServicesUtil.getStatus(context);
        // When shouldReplaceStatus says so, the raw status is reported as SERVICE_UPDATING instead.
        return ServicesUtil.shouldReplaceStatus(context, status) ? ConnectionResult.SERVICE_UPDATING : status;
    }


}
