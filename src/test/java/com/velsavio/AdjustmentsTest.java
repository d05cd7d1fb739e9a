/*
 * Robolectric tests that reach the adjustment screens through Host. The helper open builds the
 * dashboard from a PNG of photo, taps a tile and follows the activity that tile starts. The tests
 * then drive the grid and the slider as a user would. They check the filter that each slider
 * position produces, whether Done or Cancel bakes a change into the image, and the pixels that
 * Crop keeps. Host.reset after each test clears shared state between runs.
 */
package com.velsavio;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavio.Utils.BitmapStorage;
import com.velsavio.Utils.CropView;
import com.velsavio.Views.Activities.PhotoAdjustments.ADJMActivities;
import com.xw.repo.BubbleSeekBar;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.*;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Adjustments, Sharpness, Vignette and Crop, each from the dashboard with a kept photo. */
@RunWith(RobolectricTestRunner.class)
public class AdjustmentsTest {
    /**
     * The crop arithmetic and the pixel comparisons below depend on this 80 by 60 size.
     */
    private final Bitmap photo = Host.photo(80, 60);
    private com.velsavio.Views.Activities.MainDashboard d;

    @After
    public void tearDown() {
        Host.reset();
    }

    private <T extends Activity> T open(int tile) throws Exception {
        // The dashboard is built once and reused, so a test can open several tiles from the same
        // start.
        if (d == null) d = Host.dashboard(Host.png(photo, "in.png"));
        Host.tile(d, tile);
        return Host.follow(d);
    }


    /** Taps grid item {@code p} as a finger does, scrolling down with the screen's button until it shows. */
    private static void tap(ADJMActivities a, int p) {
        RecyclerView rv = a.findViewById(R.id.rv);
        RecyclerView.ViewHolder h;
        // Stops once the holder is bound and its bottom lies within the list's height; otherwise
        // it presses the screen's down button, up to 50 times.
        for (int i = 0; i < 50 && ((h = rv.findViewHolderForAdapterPosition(p)) == null || h.itemView.getBottom() > rv.getHeight()); i++) {
            a.findViewById(R.id.down).performClick();
            Host.sleep();
        }
        View item = rv.findViewHolderForAdapterPosition(p).itemView;
        // A down and an up at the same point form a tap; item left and top are in list
        // coordinates, and 5 px inward keeps the touch inside the item.
        Host.touch(rv, MotionEvent.ACTION_DOWN, item.getLeft() + 5, item.getTop() + 5);
        Host.touch(rv, MotionEvent.ACTION_UP, item.getLeft() + 5, item.getTop() + 5);
        // Lets the click handlers that the tap posted run before the test reads the result.
        Host.idle();
    }

    /** Moves the slider to {@code p} percent and returns the filter it set. */
    private static GPUImageFilter slide(ADJMActivities a, int p) {
        // The screen's slider listener builds a new filter from the progress; the filter GPUImage
        // holds afterwards is that result.
        a.<BubbleSeekBar>findViewById(R.id.seek).setProgress(p);
        return Host.gpu(a).getFilter();
    }

    @Test
    public void adjustmentsListAndApplyKeepsTheImage() throws Exception {
        ADJMActivities a = open(8);
        RecyclerView rv = a.findViewById(R.id.rv);
        // Seven adjustments; the first row must show its name and a thumbnail.
        assertEquals(7, rv.getAdapter().getItemCount());
        assertEquals("Brightness", ((TextView) rv.getChildAt(0).findViewById(R.id.txt)).getText().toString());
        assertNotNull(((ImageView) rv.getChildAt(0).findViewById(R.id.imgv)).getDrawable());
        a.findViewById(R.id.apply).performClick();
        assertEquals("Your setting successfully applied", ShadowToast.getTextOfLatestToast());
        // Apply with nothing changed must keep the photo's pixels.
        assertEquals(photo.getPixel(5, 5), BitmapStorage.loadBitmap(a).getPixel(5, 5));
    }

    @Test
    public void sliderRangePerAdjustment() throws Exception {
        ADJMActivities a = open(8);
        Class<?>[] types = {GPUImageBrightnessFilter.class, GPUImageContrastFilter.class, GPUImageSaturationFilter.class,
                GPUImageExposureFilter.class, GPUImageHighlightShadowFilter.class, GPUImageHighlightShadowFilter.class,
                GPUImageGaussianBlurFilter.class};
        // Pairs of value at 0 percent and at 100 percent, for example Brightness from -1 to 1 and
        // Blur from 0 to 8.
        float[][] ranges = {{-1, 1}, {0, 4}, {0, 4}, {-10, 10}, {0, 4}, {0, 4}, {0, 8}};
        // Which constructor parameter the slider drives: Highlights, the sixth item, moves the
        // second one.
        int[] arg = {0, 0, 0, 0, 0, 1, 0};
        for (int i = 0; i < 7; i++) {
            tap(a, i);
            GPUImageFilter max = slide(a, 100), min = slide(a, 0);
            assertEquals(types[i], max.getClass());
            assertArrayEquals("adjustment " + i, ranges[i],
                    new float[] {(Float) min.params[arg[i]], (Float) max.params[arg[i]]}, 1e-4f);
            // Items 4 and 5 share one filter type; 5 - i selects the other parameter, index 1 for
            // Shadows and 0 for Highlights.
            if (i == 4 || i == 5) {
                // Shadows holds highlights at 1, Highlights holds shadows at 0
                assertEquals(i == 4 ? 1f : 0f, (Float) max.params[5 - i], 0);
            }
            // Cancel closes the slider so the next tap starts from the grid with no pending
            // filter.
            Host.click(a, "Cancel");
        }
    }

    /** A GPUImage whose render is a new bitmap, so the image it is handed next shows whether it was a render. */
    static class Rendering extends GPUImage {
        Bitmap held;
        Rendering(Context c) { super(c); }
        @Override public void setImage(Bitmap b) { held = b; }
        @Override public Bitmap getBitmapWithFilterApplied() { return held.copy(Bitmap.Config.ARGB_8888, false); }
    }

    @Test
    public void doneopStacksTheNextAdjustmentAndCancelopDoesNot() throws Exception {
        ADJMActivities a = open(8);
        Rendering r = new Rendering(a);
        // The current image is captured from the real GPUImage before it is replaced.
        Bitmap original = Host.gpu(a).getBitmapWithFilterApplied();
        r.held = original;
        // The private gpuImage field is replaced through reflection so that the screen drives
        // Rendering.
        java.lang.reflect.Field f = ADJMActivities.class.getDeclaredField("gpuImage");
        f.setAccessible(true);
        f.set(a, r);
        tap(a, 0);
        slide(a, 80);
        Host.click(a, "Cancel");
        // After Cancel the filter is the plain pass-through base class, with nothing pending.
        assertSame(GPUImageFilter.class, r.getFilter().getClass());
        tap(a, 1);
        // Cancel did not bake Brightness in, so the stored image is still the original object.
        assertSame(original, r.held);
        slide(a, 30);
        Host.click(a, "Done");
        tap(a, 2);
        // Done followed by the next tap hands over a render, that is a copy, in place of the
        // original.
        assertNotSame(original, r.held);
        // The baked Contrast is cleared, so it is neither shown on its result nor baked in again
        assertSame(GPUImageFilter.class, r.getFilter().getClass());
    }

    @Test
    public void sharpnessAndVignetteOpenOnTheSlider() throws Exception {
        Class<?>[] types = {GPUImageSharpenFilter.class, GPUImageVignetteFilter.class};
        float[][] ranges = {{-4, 1.5f}, {-2, 0.8f}};
        for (int i = 0; i < 2; i++) {
            ADJMActivities a = open(10 + i);
            // Tiles 10 and 11 skip the grid and open straight on the slider.
            assertEquals(View.VISIBLE, a.findViewById(R.id.progressrv).getVisibility());
            assertEquals(View.GONE, a.findViewById(R.id.rv).getVisibility());
            GPUImageFilter max = slide(a, 100), min = slide(a, 0);
            assertEquals(types[i], max.getClass());
            // Vignette's slider moves its start, the third value
            assertArrayEquals(ranges[i], new float[] {(Float) min.params[2 * i], (Float) max.params[2 * i]}, 1e-4f);
        }
    }

    @Test
    public void cropKeepsThePartInsideTheDraggedFrame() throws Exception {
        Activity a = open(9);
        CropView cv = a.findViewById(R.id.cropview);
        // The photo is fitted and centred: for a 400 by 400 view, s = min(5, 6.67) = 5, the photo
        // fills 400 by 300, left = 0 and top = 50.
        float s = Math.min(cv.getWidth() / 80f, cv.getHeight() / 60f);
        float left = (cv.getWidth() - 80 * s) / 2, top = (cv.getHeight() - 60 * s) / 2;
        // Bottom right corner to the middle: the frame is the top left quarter; dragged from inside,
        // it then moves by a quarter of the photo right and down
        for (float[] d : new float[][] {{80, 60, 40, 30}, {20, 15, 40, 30}}) {
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
                // DOWN uses the start point of the pair, and MOVE and UP use the end point.
                int at = action == MotionEvent.ACTION_DOWN ? 0 : 2;
                Host.touch(cv, action, left + d[at] * s, top + d[at + 1] * s);
            }
        }
        a.findViewById(R.id.apply).performClick();
        assertEquals("Your setting successfully applied", ShadowToast.getTextOfLatestToast());
        Bitmap kept = BitmapStorage.loadBitmap(a);
        // After both drags the frame is 40 by 30 at photo offset (20, 15).
        assertEquals(40, kept.getWidth());
        assertEquals(30, kept.getHeight());
        for (int y = 0; y < 30; y++) {
            for (int x = 0; x < 40; x++) {
                assertEquals(photo.getPixel(20 + x, 15 + y), kept.getPixel(x, y));
            }
        }
    }
}
