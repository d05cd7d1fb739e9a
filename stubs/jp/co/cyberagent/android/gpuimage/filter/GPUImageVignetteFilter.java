// Stand-in for GPUImage's GPUImageVignetteFilter (vignette): holds its parameters.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {
    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
        super(center, color, start, end);
    }
}
