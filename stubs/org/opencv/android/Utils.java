// Replacement for OpenCV's Android Utils (org.opencv.android, not served): converts ARGB_8888 bitmaps
// to and from CV_8UC4 Mats with RGBA channel order, as the Android helper does.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

public class Utils {

    public static void bitmapToMat(Bitmap bitmap, Mat mat) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        byte[] rgba = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            rgba[i * 4] = (byte) (p >> 16);
            rgba[i * 4 + 1] = (byte) (p >> 8);
            rgba[i * 4 + 2] = (byte) p;
            rgba[i * 4 + 3] = (byte) (p >>> 24);
        }
        mat.create(h, w, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    /** The Mat must be CV_8UC4 and of the bitmap's size. */
    public static void matToBitmap(Mat mat, Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (mat.type() != CvType.CV_8UC4 || mat.cols() != w || mat.rows() != h)
            throw new IllegalArgumentException("matToBitmap needs a CV_8UC4 Mat of the bitmap's size");
        byte[] rgba = new byte[w * h * 4];
        mat.get(0, 0, rgba);
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = (rgba[i * 4 + 3] & 255) << 24 | (rgba[i * 4] & 255) << 16
                    | (rgba[i * 4 + 1] & 255) << 8 | (rgba[i * 4 + 2] & 255);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }
}
