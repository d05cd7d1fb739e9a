// Stand-in for GPUImage's GPUImageRGBFilter (channel scaling): holds its parameters.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageRGBFilter extends GPUImageFilter {
    public GPUImageRGBFilter(float red, float green, float blue) {
        super(red, green, blue);
    }
}
