// Stand-in for GPUImage's GPUImageFilter (a shader pass in the library): it only keeps the values it
// was built with, so the filter a screen set can be read back.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFilter {
    /** The constructor's arguments, in order. */
    public final Object[] params;

    public GPUImageFilter(Object... params) {
        this.params = params;
    }
}
