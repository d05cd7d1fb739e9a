// Stand-in for GPUImage's GPUImageContrastFilter (contrast): holds its parameters.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageContrastFilter extends GPUImageFilter {
    public GPUImageContrastFilter(float contrast) {
        super(contrast);
    }
}
