// Stand-in for GPUImage's GPUImageColorInvertFilter (negative): it has no parameters.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageColorInvertFilter extends GPUImageFilter {
}
