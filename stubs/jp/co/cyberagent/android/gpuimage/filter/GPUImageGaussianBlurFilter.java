// Stand-in for GPUImage's GPUImageGaussianBlurFilter (Gaussian blur): holds its parameters.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {
    public GPUImageGaussianBlurFilter(float blurSize) {
        super(blurSize);
    }
}
