// Stand-in for GPUImage's GPUImageSaturationFilter (saturation): holds its parameters.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSaturationFilter extends GPUImageFilter {
    public GPUImageSaturationFilter(float saturation) {
        super(saturation);
    }
}
