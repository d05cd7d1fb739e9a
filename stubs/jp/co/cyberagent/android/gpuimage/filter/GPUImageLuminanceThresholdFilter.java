// Stand-in for GPUImage's GPUImageLuminanceThresholdFilter (luminance threshold): holds its parameters.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageLuminanceThresholdFilter extends GPUImageFilter {
    public GPUImageLuminanceThresholdFilter(float threshold) {
        super(threshold);
    }
}
