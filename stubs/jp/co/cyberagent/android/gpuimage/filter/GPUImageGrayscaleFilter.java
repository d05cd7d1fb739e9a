// Stand-in for GPUImage's GPUImageGrayscaleFilter (grayscale): it has no parameters.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
}
