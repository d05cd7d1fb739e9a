/*
 * getInstance builds the singleton lazily, initializing Certificates with the caller's context
 * before construction. findMatch checks a package's signing certificate against candidate
 * CertificateData values.
 */
package core.services.play.common.check;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;

public class SignatureVerifier {
    private static SignatureVerifier instance;

    public static SignatureVerifier getInstance(Context context) {
        Preconditions.checkNotNull(context);
        // The null check on the context runs before the lock. Holding the class lock makes the
        // Certificates.init call and the construction happen once, even with concurrent first
        // callers.
        synchronized(SignatureVerifier.class) {
            if(instance == null) {
                Certificates.init(context);
                instance = new SignatureVerifier(context);
            }
        }
        return instance;
    }

    private SignatureVerifier(Context context) {
    }

    // returns the first given certificate that equals the package's only signature
    static CertificateData findMatch(PackageInfo packageInfo, CertificateData... certificates) {
        Signature[] signatures = packageInfo.signatures;
        // PackageInfo.signatures is null when the package info was fetched without requesting
        // signatures.
        if(signatures == null) {
            return null;
        } else if(signatures.length != 1) {
            Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
            return null;
        } else {
            // Wraps the raw signature bytes so they can be compared with the candidates through
            // equals.
            SignatureCertificateData signatureData = new SignatureCertificateData(signatures[0].toByteArray());

            // Candidates are tried in argument order, so the earliest match wins; with no
            // candidates the loop is skipped and null is returned.
            for(int index = 0; index < certificates.length; ++index) {
                if(certificates[index].equals(signatureData)) {
                    return certificates[index];
                }
            }

            return null;
        }
    }
}
