// Stand-in for GPUImage's GPUImageGlassSphereFilter (glass sphere refraction): holds its parameters.
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.PointF;

public class GPUImageGlassSphereFilter extends GPUImageFilter {
    public GPUImageGlassSphereFilter(PointF center, float radius, float refractiveIndex) {
        super(center, radius, refractiveIndex);
    }
}
