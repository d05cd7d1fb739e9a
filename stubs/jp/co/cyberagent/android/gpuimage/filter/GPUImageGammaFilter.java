// Stand-in for GPUImage's GPUImageGammaFilter (gamma): holds its parameters.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGammaFilter extends GPUImageFilter {
    public GPUImageGammaFilter(float gamma) {
        super(gamma);
    }
}
