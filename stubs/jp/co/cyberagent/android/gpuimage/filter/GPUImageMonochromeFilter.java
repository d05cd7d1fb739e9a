// Stand-in for GPUImage's GPUImageMonochromeFilter (monochrome tint): holds its parameters.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageMonochromeFilter extends GPUImageFilter {
    public GPUImageMonochromeFilter(float intensity, float[] color) {
        super(intensity, color);
    }
}
