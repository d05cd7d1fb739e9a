// Stand-in for GPUImage's GPUImageSepiaToneFilter (sepia): holds its parameters.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageSepiaToneFilter extends GPUImageFilter {
    public GPUImageSepiaToneFilter(float intensity) {
        super(intensity);
    }
}
