// Stand-in for GPUImage's GPUImageExposureFilter (exposure): holds its parameters.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageExposureFilter extends GPUImageFilter {
    public GPUImageExposureFilter(float exposure) {
        super(exposure);
    }
}
