// Stand-in for GPUImage's GPUImageHueFilter (hue rotation): holds its parameters.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageHueFilter extends GPUImageFilter {
    public GPUImageHueFilter(float hue) {
        super(hue);
    }
}
