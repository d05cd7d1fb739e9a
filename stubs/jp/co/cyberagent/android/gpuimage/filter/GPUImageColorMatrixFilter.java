// Stand-in for GPUImage's GPUImageColorMatrixFilter (4x4 colour matrix): holds its parameters.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageColorMatrixFilter extends GPUImageFilter {
    public GPUImageColorMatrixFilter(float intensity, float[] colorMatrix) {
        super(intensity, colorMatrix);
    }
}
