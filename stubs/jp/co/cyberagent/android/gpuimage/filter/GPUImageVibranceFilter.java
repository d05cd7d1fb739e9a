// Stand-in for GPUImage's GPUImageVibranceFilter (vibrance): holds its parameters.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageVibranceFilter extends GPUImageFilter {
    public GPUImageVibranceFilter(float vibrance) {
        super(vibrance);
    }
}
