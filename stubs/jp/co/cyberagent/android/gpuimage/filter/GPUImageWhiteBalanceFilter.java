// Stand-in for GPUImage's GPUImageWhiteBalanceFilter (white balance): holds its parameters.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
    public GPUImageWhiteBalanceFilter(float temperature, float tint) {
        super(temperature, tint);
    }
}
