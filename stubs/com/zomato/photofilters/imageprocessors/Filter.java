// Replacement for the photo filters library's Filter (com.zomato.photofilters, not served; its native
// code can't load here): a named chain of colour operations, each a ColorMatrix, run in Java on the pixels.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;

public class Filter {
    private String name;
    private final ColorMatrix matrix = new ColorMatrix();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Adds a colour operation, run after those added before it. */
    public void addSubFilter(ColorMatrix operation) {
        matrix.postConcat(operation);
    }

    /** Returns a filtered ARGB_8888 copy of the bitmap. */
    public Bitmap processFilter(Bitmap bitmap) {
        Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int w = out.getWidth(), h = out.getHeight();
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        float[] m = matrix.getArray();
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            float r = p >> 16 & 255, g = p >> 8 & 255, b = p & 255, a = p >>> 24;
            pixels[i] = channel(m, 15, r, g, b, a) << 24 | channel(m, 0, r, g, b, a) << 16
                    | channel(m, 5, r, g, b, a) << 8 | channel(m, 10, r, g, b, a);
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static int channel(float[] m, int row, float r, float g, float b, float a) {
        float v = m[row] * r + m[row + 1] * g + m[row + 2] * b + m[row + 3] * a + m[row + 4];
        return Math.max(0, Math.min(255, Math.round(v)));
    }
}
