// Stand-in for GPUImage's GPUImageHighlightShadowFilter (shadows and highlights): holds its parameters.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageHighlightShadowFilter extends GPUImageFilter {
    public GPUImageHighlightShadowFilter(float shadows, float highlights) {
        super(shadows, highlights);
    }
}
