package core.services.play.common.check;

import java.util.Arrays;

/**
 * The bytes of a certificate; two are equal when their bytes are.
 */
class CertificateData {
    private final byte[] bytes;

    CertificateData(byte[] bytes) {
        this.bytes = bytes;
    }

    byte[] getBytes() {
        return this.bytes;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CertificateData && Arrays.equals(this.getBytes(), ((CertificateData) other).getBytes());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.getBytes());
    }
}
