// Stand-in for GPUImage's GPUImageToonFilter (toon outlines and quantised colours): holds its parameters.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageToonFilter extends GPUImageFilter {
    public GPUImageToonFilter(float threshold, float quantizationLevels) {
        super(threshold, quantizationLevels);
    }
}
