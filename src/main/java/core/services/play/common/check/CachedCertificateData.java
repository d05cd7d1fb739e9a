/*
 * Keeps certificate bytes behind a weak reference and rebuilds them through loadBytes whenever the
 * garbage collector has cleared that reference.
 */
package core.services.play.common.check;

import java.lang.ref.WeakReference;

abstract class CachedCertificateData extends CertificateData {
    /**
     * Shared reference to null, so the first getBytes call always loads.
     */
    private static final WeakReference<byte[]> EMPTY_REFERENCE = new WeakReference<>(null);
    private WeakReference<byte[]> bytesReference;

    CachedCertificateData(byte[] bytes) {
        super(bytes);
        this.bytesReference = EMPTY_REFERENCE;
    }

    @Override
    final byte[] getBytes() {
        // Locking on the instance makes the check, load and store one step per object.
        synchronized(this) {
            byte[] bytes = this.bytesReference.get();
            if(bytes == null) {
                bytes = this.loadBytes();
                this.bytesReference = new WeakReference<>(bytes);
            }

            return bytes;
        }
    }

    // produces the bytes again once the cached reference has been cleared
    protected abstract byte[] loadBytes();
}
