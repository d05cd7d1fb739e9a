// Stand-in for GPUImage's GPUImageKuwaharaFilter (oil-painting smoothing): holds its parameters.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageKuwaharaFilter extends GPUImageFilter {
    public GPUImageKuwaharaFilter(int radius) {
        super(radius);
    }
}
