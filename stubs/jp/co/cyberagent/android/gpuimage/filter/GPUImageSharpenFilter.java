// Stand-in for GPUImage's GPUImageSharpenFilter (sharpness): holds its parameters.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSharpenFilter extends GPUImageFilter {
    public GPUImageSharpenFilter(float sharpness) {
        super(sharpness);
    }
}
