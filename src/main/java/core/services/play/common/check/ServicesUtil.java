package core.services.play.common.check;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;

/**
 * Reads the state of the Play services package on this device.
 */
final class ServicesUtil {
    // the lowest Play services version the check accepts
    static final int versionCode = 12451000;
    private static final String PACKAGE = "com.google.android.gms";

    private ServicesUtil() {
    }

    // 0 present and current, 1 missing, 2 version too old, 3 disabled
    static int getStatus(Context context) {
        PackageInfo info;
        try {
            info = context.getPackageManager().getPackageInfo(PACKAGE, 0);
        } catch(PackageManager.NameNotFoundException e) {
            return 1;
        }
        if(info.versionCode < versionCode) {
            return 2;
        }
        return !info.applicationInfo.enabled ? 3 : 0;
    }

    // true while the package is being installed or updated, which checkAvailability reports as 18
    static boolean shouldReplaceStatus(Context context, int status) {
        for(PackageInstaller.SessionInfo session : context.getPackageManager().getPackageInstaller().getAllSessions()) {
            if(PACKAGE.equals(session.getAppPackageName()) && session.isActive()) {
                return true;
            }
        }
        return false;
    }
}
