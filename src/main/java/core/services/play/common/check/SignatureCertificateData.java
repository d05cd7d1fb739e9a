package core.services.play.common.check;

/**
 * Certificate data taken from the bytes of a package's signature.
 */
final class SignatureCertificateData extends CertificateData {
    SignatureCertificateData(byte[] bytes) {
        super(bytes);
    }
}
