// Stand-in for GPUImage's GPUImage (jp.co.cyberagent.android.gpuimage), a GPU renderer that cannot run
// without OpenGL: it holds the image and the filter set on it, and gives the image back unrendered.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    private Bitmap image;
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImage(Context context) {
    }

    public void setGLSurfaceView(GLSurfaceView view) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** The filter last set (stand-in only: lets tests see what the screens chose). */
    public GPUImageFilter getFilter() {
        return filter;
    }

    /** The held image; nothing is rendered here. */
    public Bitmap getBitmapWithFilterApplied() {
        return image;
    }
}
