/*
 * Maps a list position to one GPUImage filter and installs it. addFilter is the entry point and
 * create holds the table. Each call builds a new filter object. Positions without a case,
 * including negatives and 28 upward, fall back to the plain GPUImageFilter, which draws the image
 * unchanged. Positions 13 and 22 both give grayscale.
 */
package com.velsavio.Utils;

import android.content.Context;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorMatrixFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGlassSphereFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLuminanceThresholdFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVibranceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Builds the GPUImage filter for a position of the Galaxy Art name list (same order as the list in
 * GYFilters) and sets it on the given GPUImage.
 */
public class FilterFactory {

    public static void addFilter(int position, Context context, GPUImage gpuImage) {
        // setFilter replaces whatever filter the GPUImage held before.
        gpuImage.setFilter(create(position));
    }

    private static GPUImageFilter create(int position) {
        switch (position) {
            case 0: return new GPUImageSketchFilter();                                  // Sketch
            // FalseColor maps dark tones toward the first RGB triple and light tones toward the
            // second.
            case 1: return new GPUImageFalseColorFilter(0f, 0.2f, 0.4f, 0.2f, 0.9f, 0.6f); // Peacock
            // The Kuwahara argument is its sampling radius; a larger radius gives a stronger
            // painted look and costs more.
            case 2: return new GPUImageKuwaharaFilter(4);                               // Painting
            // The RGB filter multiplies each channel: red up 15%, green down 10%, blue down 5%.
            case 3: return new GPUImageRGBFilter(1.15f, 0.9f, 0.95f);                   // 1977
            case 4: return new GPUImageExposureFilter(0.3f);                            // Amaro
            case 5: return new GPUImageContrastFilter(1.5f);                            // Brannan
            case 6: return new GPUImageSepiaToneFilter(0.6f);                           // Earlybird
            // Toon takes an edge threshold of 0.2 and 10 colour quantisation levels.
            case 7: return new GPUImageToonFilter(0.2f, 10f);                           // Toon
            case 8: return new GPUImageColorInvertFilter();                             // Invert
            // The vignette is centred at the middle of the texture (0.5, 0.5) in black, darkening
            // between 0.3 and 0.75 of the distance outward.
            case 9: return new GPUImageVignetteFilter(new PointF(0.5f, 0.5f),
                    new float[] { 0f, 0f, 0f }, 0.3f, 0.75f);                           // Vignette
            // Intensity 1 applies the 4x4 matrix fully. Its diagonal scales red by 0.4, green by
            // 1.2 and blue by 0.4 and keeps alpha, with no cross-channel terms.
            case 10: return new GPUImageColorMatrixFilter(1f, new float[] {             // Matrix
                    0.4f, 0f, 0f, 0f, 0f, 1.2f, 0f, 0f, 0f, 0f, 0.4f, 0f, 0f, 0f, 0f, 1f });
            case 11: return new GPUImageSaturationFilter(1.5f);                         // Hefe
            // White balance takes a temperature in kelvin and a tint, here 0. This case (4000) and
            // case 15 (7500) sit on opposite sides of the library's 5000 default.
            case 12: return new GPUImageWhiteBalanceFilter(4000f, 0f);                  // Hudson
            // Stacked case labels: 13 and 22 both return grayscale, and the trailing name fits
            // only 13.
            case 13: case 22: return new GPUImageGrayscaleFilter();                     // Inkwell
            case 14: return new GPUImageGammaFilter(1.4f);                              // Lomo
            case 15: return new GPUImageWhiteBalanceFilter(7500f, 0f);                  // LordKelvin
            // Adds 0.15 to each channel on the 0..1 scale.
            case 16: return new GPUImageBrightnessFilter(0.15f);                        // Rise
            // Haze takes a distance of 0.2 and a slope of 0.
            case 17: return new GPUImageHazeFilter(0.2f, 0f);                           // Sierra
            // Monochrome at intensity 0.5 blends halfway between the photo and a tint of the given
            // RGB.
            case 18: return new GPUImageMonochromeFilter(0.5f, new float[] { 0.6f, 0.45f, 0.3f }); // sutro
            case 19: return new GPUImageRGBFilter(1.25f, 1f, 0.8f);                     // Toaster
            case 20: return new GPUImageVibranceFilter(1.2f);                           // Walden
            case 21: return new GPUImageHueFilter(30f);                                 // Xproll
            // Shadows are lifted by 0.4; the highlights value 0.8 pulls highlights down, since 1
            // leaves them as they are.
            case 23: return new GPUImageHighlightShadowFilter(0.4f, 0.8f);              // Nashville
            case 24: return new GPUImageMonochromeFilter(1f, new float[] { 0.5f, 0.7f, 0.5f }); // Zombi
            case 25: return new GPUImageLuminanceFilter();                              // Luminance
            case 26: return new GPUImageLuminanceThresholdFilter(0.5f);                 // Zee Luminance
            // A centred sphere with radius 0.25 and refractive index 0.71.
            case 27: return new GPUImageGlassSphereFilter(new PointF(0.5f, 0.5f), 0.25f, 0.71f); // Glass
            // The plain filter is the fallback for any position without a case.
            default: return new GPUImageFilter();
        }
    }
}
