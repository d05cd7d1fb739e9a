/*
 * Drives the Collage Art and Rotation screens from a dashboard that holds a kept 80 by 60 photo,
 * with the taps, drags and picker answers a user gives, then checks the capture that Apply keeps.
 * Each screen is reached through open, which runs the launcher, answers its picker and follows the
 * activity the tile starts. Host.reset after each test clears the static state that would
 * otherwise carry into the next one. Captures are read pixel by pixel: count tallies exact
 * colours, and at finds where a photo pixel lands once it is scaled, centred, turned or mirrored.
 */
package com.velsavio;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** Collage Art and Rotation, each from the dashboard with a kept photo. */
@RunWith(RobolectricTestRunner.class)
public class CollageRotationTest {
    /**
     * The 80 by 60 size is what at assumes, since it divides by 80 and 60 and centres on photo
     * point (40, 30).
     */
    private final Bitmap photo = Host.photo(80, 60);

    @After
    public void tearDown() {
        Host.reset();
    }

    private Activity open(int tile) throws Exception {
        // Every call runs a fresh launcher and pick, so each test gets its own dashboard; in the
        // dashboard's tile order, index 5 opens Collage and index 12 opens Rotation.
        com.velsavio.Views.Activities.MainDashboard d = Host.dashboard(Host.png(photo, "in.png"));
        Host.tile(d, tile);
        return Host.follow(d);
    }

    /** Taps the button and answers its picker with a plain photo of the colour. */
    private static void pick(Activity a, String button, int color) throws Exception {
        Host.click(a, button);
        // A solid 60 by 60 colour lets count find each picked photo in the capture by exact match.
        Bitmap b = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        Host.pick(a, Host.png(b, "pick.png"));
    }

    private static int count(Bitmap b, int color) {
        // Compares exact ARGB values, so edge pixels blended by scaling or antialiasing are not
        // counted.
        int n = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                n += b.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void collageAddsReplacesSetsBackgroundAndKeepsTheCapture() throws Exception {
        // A device's storage is mounted; the picker opens only then
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity a = open(5);
        ViewGroup canvas = a.findViewById(R.id.mainrv);
        // The background arrives after work off the main thread, so this polls up to 100 times at
        // 50 ms each (about five seconds); the assert fails if it never appears.
        for (int i = 0; i < 100 && canvas.getBackground() == null; i++) {
            Host.sleep();
        }
        assertNotNull(canvas.getBackground());
        // Children already present are counted first, so the new photo is found afterwards at
        // index stickers, the end of the list.
        int stickers = canvas.getChildCount();
        pick(a, "Add photo", Color.YELLOW);
        assertEquals(stickers + 1, canvas.getChildCount());
        View added = canvas.getChildAt(stickers);
        // Dragged away from the first photo, so both show
        added.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 40, 0));
        added.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 190, 190, 0));
        added.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 190, 190, 0));
        // Replace acts on the added photo, so its yellow should be gone from the capture and
        // magenta shown in its place.
        pick(a, "Replace", Color.MAGENTA);
        // Kept by reference so the loop below can wait until Set bg installs a different Drawable
        // object.
        android.graphics.drawable.Drawable before = canvas.getBackground();
        pick(a, "Set bg", Color.CYAN);
        for (int i = 0; i < 100 && canvas.getBackground() == before; i++) {
            Host.sleep();
        }
        // Host.apply clears the kept photo before tapping Apply, so the bitmap it returns is this
        // capture and not the photo picked at start.
        Bitmap kept = Host.apply(a);
        assertEquals(canvas.getWidth(), kept.getWidth());
        // Zero yellow proves the swap, more than 1000 magenta and cyan pixels show the replacement
        // and the new background, more than 50 black pixels show the first photo's corner dot, and
        // the last colour must be absent.
        assertEquals(0, count(kept, Color.YELLOW));
        assertTrue(count(kept, Color.MAGENTA) > 1000);
        assertTrue(count(kept, Color.CYAN) > 1000);
        assertTrue(count(kept, Color.BLACK) > 50);
        assertEquals(0, count(kept, Color.rgb(33, 150, 243)));
        // Clear bg leaves no background at all, so getBackground returns null.
        Host.click(a, "Clear bg");
        assertNull(canvas.getBackground());
    }

    /** The kept capture's colour where photo pixel (x, y) shows, fitted in the w x h frame, turned by quarter turns, or mirrored. */
    private static int at(Bitmap kept, float x, float y, int quarter, boolean mirror) {
        // Example: for a 160 by 120 capture, s = min(2, 2) = 2, and photo point (60.5, 15.5) gives
        // dx = 41 and dy = -29 before any mirror or turn.
        float w = kept.getWidth(), h = kept.getHeight(), s = Math.min(w / 80, h / 60);
        float dx = (x - 40) * s, dy = (y - 30) * s;
        if (mirror) dx = -dx;
        // Each pass maps (dx, dy) to (-dy, dx), a clockwise quarter turn with y pointing down; for
        // example, (41, -29) becomes (29, 41). The mirror is applied before any turn.
        for (int i = 0; i < quarter; i++) {
            float t = dx;
            dx = -dy;
            dy = t;
        }
        // Offsets are measured from the capture's centre, so this assumes the photo is fitted and
        // centred; rounding picks the nearest pixel.
        return kept.getPixel(Math.round(w / 2 + dx), Math.round(h / 2 + dy));
    }

    @Test
    public void rotationTurnsAndMirrorsTheKeptCapture() throws Exception {
        Activity a = open(12);
        a.findViewById(R.id.undo).performClick();
        Bitmap turned = Host.apply(a);
        // The four points fall in different regions of the photo: the black dot, the red half, the
        // blue quarter and the green quarter. A wrong turn or mirror therefore reads a different
        // colour.
        float[][] places = {{3, 3}, {20, 30}, {60, 15}, {60, 45}};
        for (float[] p : places) {
            // Adding 0.5 samples each photo pixel's centre, so after scaling and rounding the read
            // stays inside the same pixel.
            assertEquals(photo.getPixel((int) p[0], (int) p[1]), at(turned, p[0] + .5f, p[1] + .5f, 1, false));
        }
        // Redo, then a horizontal swap: the capture must match the photo flipped left to right
        // with no turn.
        a.findViewById(R.id.redo).performClick();
        a.findViewById(R.id.swaphorizentaly).performClick();
        Bitmap mirrored = Host.apply(a);
        for (float[] p : places) {
            assertEquals(photo.getPixel((int) p[0], (int) p[1]), at(mirrored, p[0] + .5f, p[1] + .5f, 0, true));
        }
    }

    @Test
    public void mirrorTogglesHorizontalThenVerticalThenBack() throws Exception {
        Activity a = open(12);
        View plain = a.findViewById(R.id.imageView), hori = a.findViewById(R.id.imagehori), vert = a.findViewById(R.id.imagevertical);
        // Row i gives the visibility of (plain, horizontal, vertical) after tap i. Only one view
        // shows at a time, a second vertical tap returns to horizontal, and a horizontal tap from
        // there returns to plain.
        int[][] shown = {{View.GONE, View.VISIBLE, View.GONE}, {View.GONE, View.GONE, View.VISIBLE},
                {View.GONE, View.VISIBLE, View.GONE}, {View.VISIBLE, View.GONE, View.GONE}};
        int[] taps = {R.id.swaphorizentaly, R.id.swapvertical, R.id.swapvertical, R.id.swaphorizentaly};
        for (int i = 0; i < taps.length; i++) {
            a.findViewById(taps[i]).performClick();
            assertEquals("tap " + i, shown[i][0], plain.getVisibility());
            assertEquals("tap " + i, shown[i][1], hori.getVisibility());
            assertEquals("tap " + i, shown[i][2], vert.getVisibility());
        }
        // From plain, two vertical taps end on plain again.
        a.findViewById(R.id.swapvertical).performClick();
        a.findViewById(R.id.swapvertical).performClick();
        assertEquals(View.VISIBLE, plain.getVisibility());
    }
}
