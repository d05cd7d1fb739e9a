// Stand-in for GPUImage's GPUImageFalseColorFilter (two-colour map by luminance): holds its parameters.
package jp.co.cyberagent.android.gpuimage.filter;

public class GPUImageFalseColorFilter extends GPUImageFilter {
    public GPUImageFalseColorFilter(float firstRed, float firstGreen, float firstBlue,
                                    float secondRed, float secondGreen, float secondBlue) {
        super(firstRed, firstGreen, firstBlue, secondRed, secondGreen, secondBlue);
    }
}
