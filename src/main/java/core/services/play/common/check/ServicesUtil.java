package core.services.play.common.check;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;

import com.google.android.gms.common.ConnectionResult;

/**
 * Reads the state of the Play services package on this device.
 */
final class ServicesUtil {
    // the lowest Play services version the check accepts
    static final int versionCode = 12451000;
    private static final String PACKAGE = "com.google.android.gms";

    private ServicesUtil() {
    }

    // present and current, missing, too old or disabled, as a ConnectionResult code
    static int getStatus(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(PACKAGE, 0);
        } catch(PackageManager.NameNotFoundException e) {
            return ConnectionResult.SERVICE_MISSING;
        }
        if(info.versionCode < versionCode) {
            return ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED;
        }
        return !info.applicationInfo.enabled ? ConnectionResult.SERVICE_DISABLED : ConnectionResult.SUCCESS;
    }

    // true while the package is being installed or updated, which checkAvailability reports as SERVICE_UPDATING
    static boolean shouldReplaceStatus(Context context, int status) {
        for(PackageInstaller.SessionInfo session : context.getPackageManager().getPackageInstaller().getAllSessions()) {
            if(PACKAGE.equals(session.getAppPackageName()) && session.isActive()) {
                return true;
            }
        }
        return false;
    }
}
