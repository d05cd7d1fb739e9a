// Stand-in for GPUImage's GPUImageLuminanceFilter (luminance): it has no parameters.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageLuminanceFilter extends GPUImageFilter {
}
