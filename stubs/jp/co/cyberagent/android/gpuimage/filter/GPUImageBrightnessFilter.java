// Stand-in for GPUImage's GPUImageBrightnessFilter (brightness): holds its parameters.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    public GPUImageBrightnessFilter(float brightness) {
        super(brightness);
    }
}
