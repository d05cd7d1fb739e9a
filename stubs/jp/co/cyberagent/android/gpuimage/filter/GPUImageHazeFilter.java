// Stand-in for GPUImage's GPUImageHazeFilter (haze): holds its parameters.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageHazeFilter extends GPUImageFilter {
    public GPUImageHazeFilter(float distance, float slope) {
        super(distance, slope);
    }
}
