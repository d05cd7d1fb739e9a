package com.velsavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sticker.text.TextStickerView;

import com.velsavio.Utils.signature;
import com.velsavio.Views.Activities.MainDashboard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign Art and Text Art from the dashboard, their captures and the colour picker. */
@RunWith(RobolectricTestRunner.class)
public class SignTextTest {

    @After
    public void tearDown() {
        Host.reset();
    }

    private Activity open(int tile) throws Exception {
        MainDashboard d = Host.dashboard(Host.png(Host.photo(200, 200), "p.png"));
        Host.tile(d, tile);
        Activity a = Host.follow(d);
        for (int i = 0; i < 50; i++) Host.sleep();
        return a;
    }


    /** Picks colour `which` of the colour picker the button opens. */
    private static void pickColour(Activity a, int button, int which) {
        a.findViewById(button).performClick();
        Host.idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        Host.idle();
    }

    /** A black stroke, cleared; a yellow one: the kept capture has the yellow stroke over the photo, no black one. */
    @Test
    public void signArt() throws Exception {
        Activity a = open(6);
        signature sign = a.findViewById(R.id.sign);
        stroke(sign, 150);
        a.findViewById(R.id.clearpaint).performClick();
        pickColour(a, R.id.changecolor, 5);
        stroke(sign, 250);
        Bitmap kept = Host.apply(a);
        assertEquals("Your setting successfully applied", ShadowToast.getTextOfLatestToast());
        assertEquals(Color.YELLOW, kept.getPixel(100, 250));
        assertEquals(Color.RED, kept.getPixel(100, 150));
        assertEquals(Color.BLUE, kept.getPixel(240, 100));
    }

    /** Typed text, coloured, sized, dragged: the kept capture has it at its new place, without frame or handle. */
    @Test
    public void textArt() throws Exception {
        Activity a = open(7);
        ViewGroup canvas = a.findViewById(R.id.mainrv);
        a.findViewById(R.id.addtext).performClick();
        TextStickerView text = (TextStickerView) canvas.getChildAt(2);
        text.textView.setText("Hello");
        pickColour(a, R.id.changecolor, 5);
        for (int i = 0; i < 3; i++) a.findViewById(R.id.increassize).performClick();
        a.findViewById(R.id.decsize).performClick();
        assertEquals(20f, text.textView.getTextSize(), 0f);
        Host.idle();
        Host.touch(text, MotionEvent.ACTION_DOWN, 20, 20);
        Host.touch(text, MotionEvent.ACTION_MOVE, 40, 40);
        Host.touch(text, MotionEvent.ACTION_MOVE, 120, 220);
        Host.touch(text, MotionEvent.ACTION_UP, 120, 220);
        Host.idle();
        Rect moved = new Rect(100, 200, 100 + text.getWidth(), 200 + text.getHeight());
        assertEquals(moved.left, text.getX(), 0f);
        Bitmap kept = Host.apply(a);
        int inside = 0;
        for (int y = 0; y < kept.getHeight(); y++) {
            for (int x = 0; x < kept.getWidth(); x++) {
                int c = kept.getPixel(x, y);
                if (Color.red(c) > 200 && Color.green(c) > 200 && Color.blue(c) < 80) {
                    assertTrue(x + "," + y, moved.contains(x, y));
                    inside++;
                }
            }
        }
        assertTrue(inside > 20);
        // where the frame's top edge and the corner handle showed, the photo shows
        assertEquals(Color.RED, kept.getPixel(130, moved.top + 12));
        assertEquals(Color.GREEN, kept.getPixel(moved.right - 12, moved.bottom - 12));
    }

    /** A stroke from x 60 to 140 at height y, in the drawing view's coordinates. */
    private static void stroke(View v, float y) {
        Host.touch(v, MotionEvent.ACTION_DOWN, 60, y);
        Host.touch(v, MotionEvent.ACTION_MOVE, 100, y);
        Host.touch(v, MotionEvent.ACTION_UP, 140, y);
        Host.idle();
    }
}
