package lib.filters.cartoon;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

/**
 * Cartoon effect on an RGBA Mat: colours flattened by repeated bilateral filtering at half size, and
 * dark edges from an adaptive threshold of the blurred grey image. The output has the input's size and
 * type, fully opaque.
 */
public class CartoonProcessor {

    public void process(Mat input, Mat output) {
        Mat rgb = new Mat();
        Imgproc.cvtColor(input, rgb, Imgproc.COLOR_RGBA2RGB);
        // Smoothing at half size keeps the repeated bilateral passes fast on large photos.
        Mat small = new Mat();
        Mat smoothed = new Mat();
        Imgproc.pyrDown(rgb, small);
        for (int i = 0; i < 5; i++) {
            Imgproc.bilateralFilter(small, smoothed, 9, 9, 7);
            smoothed.copyTo(small);
        }
        Mat colours = new Mat();
        Imgproc.resize(small, colours, rgb.size());

        Mat grey = new Mat();
        Imgproc.cvtColor(input, grey, Imgproc.COLOR_RGBA2GRAY);
        Imgproc.medianBlur(grey, grey, 5);
        Mat edges = new Mat();
        // Pixels darker than their neighbourhood turn black; flat areas stay white.
        Imgproc.adaptiveThreshold(grey, edges, 255, Imgproc.ADAPTIVE_THRESH_MEAN_C,
                Imgproc.THRESH_BINARY, 9, 5);
        Imgproc.cvtColor(edges, edges, Imgproc.COLOR_GRAY2RGB);

        Core.bitwise_and(colours, edges, rgb);
        Imgproc.cvtColor(rgb, output, Imgproc.COLOR_RGB2RGBA);
    }
}
