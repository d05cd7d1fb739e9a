// Stand-in for GPUImage's GPUImageSketchFilter (pencil sketch): it has no parameters.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSketchFilter extends GPUImageFilter {
}
