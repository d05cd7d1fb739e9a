/*
 * Tests the services check under Robolectric: the status checkAvailability gives as the services
 * package changes, SignatureVerifier.findMatch over a package's signatures, and that ResourceIds
 * keeps the app's string id. install and signed build the PackageInfo inputs.
 */
package core.services.play.common.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.Signature;

import com.velsavio.R;

import core.services.play.common.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** checkAvailability's statuses, findMatch, and ResourceIds' fixed id. */
@RunWith(RobolectricTestRunner.class)
public class ServicesCheckTest {
    private static final String GMS = "com.google.android.gms";
    private final Context context = RuntimeEnvironment.getApplication();

    private int check() {
        return ServicesAvailability.getInstance().checkAvailability(context);
    }

    /**
     * The shadow package manager keys packages by name, so each call replaces the previous
     * services package and sets the whole state the next check reads.
     */
    private void install(int versionCode, boolean enabled) {
        PackageInfo info = new PackageInfo();
        info.packageName = GMS;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GMS;
        info.applicationInfo.enabled = enabled;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void statusFollowsThePackage() throws Exception {
        // Order matters: 1 with no package, 3 when disabled at the needed version, 2 when enabled
        // one below ServicesUtil.versionCode, 0 once enabled at it.
        assertEquals(1, check());
        install(ServicesUtil.versionCode, false);
        assertEquals(3, check());
        install(ServicesUtil.versionCode - 1, true);
        assertEquals(2, check());
        install(ServicesUtil.versionCode, true);
        assertEquals(0, check());
        // an install or update in progress is reported as 18
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName(GMS);
        // Checked last, against a package that gave 0, so an open session for it outranks that
        // status.
        context.getPackageManager().getPackageInstaller().createSession(params);
        assertEquals(18, check());
    }

    /**
     * With no arrays the signatures field stays null rather than empty, the case the second
     * findMatch call checks.
     */
    private static PackageInfo signed(byte[]... signatures) {
        PackageInfo info = new PackageInfo();
        if(signatures.length > 0) {
            info.signatures = new Signature[signatures.length];
            for(int i = 0; i < signatures.length; i++) info.signatures[i] = new Signature(signatures[i]);
        }
        return info;
    }

    @Test
    public void findMatchNeedsOneEqualSignature() {
        final byte[] mine = {1, 2, 3};
        CertificateData other = new CertificateData(new byte[] {9});
        // Each load returns a fresh copy, so the match rests on equal bytes, not on a shared
        // array.
        CertificateData cached = new CachedCertificateData(null) {
            @Override
            protected byte[] loadBytes() {
                return mine.clone();
            }
        };
        // A non-matching candidate before it is passed over and the matching instance itself comes
        // back.
        assertSame(cached, SignatureVerifier.findMatch(signed(mine), other, cached));
        assertNull(SignatureVerifier.findMatch(signed(), cached));
        // Two signatures give null even when both equal the candidate's, so exactly one is needed.
        assertNull(SignatureVerifier.findMatch(signed(mine, mine), cached));
        assertNull(SignatureVerifier.findMatch(signed(mine), other));
    }

    @Test
    public void resourceIdKeepsItsValue() {
        assertEquals(R.string.common_google_play_services_unknown_issue, ResourceIds.common_google_play_services_unknown_issue);
        assertEquals("common_google_play_services_unknown_issue",
                context.getResources().getResourceEntryName(ResourceIds.common_google_play_services_unknown_issue));
    }
}
