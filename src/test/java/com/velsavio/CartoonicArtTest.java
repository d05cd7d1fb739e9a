/*
 * Robolectric tests of the Cartoonic Art screen, reached from dashboard tile 4. open draws a white
 * line onto the photo, starts the screen from it and waits for the background OpenCV work to
 * finish. BillingManager.owned stands for the products a user has bought; adding the unlock id
 * before open selects the paid path. The tests cover the panel shown while unpaid, Restore and Buy
 * when the unlock is owned, and the contact dialog when nothing is owned.
 */
package com.velsavio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velsavio.Utils.BitmapStorage;
import com.velsavio.Views.Activities.MainDashboard;
import com.velsavio.Views.Activities.ArenazFilterz.CTFilter;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import app.photo.filters.FilterPack;
import core.billing.play.inapp.api.BillingManager;

/** Cartoonic Art from the dashboard: the purchase gate, the paid cartoon path, Restore's dialog. */
@RunWith(RobolectricTestRunner.class)
public class CartoonicArtTest {
    /** Solid regions (red, blue, green, a black dot) and a white line 4 px thick across the red. */
    private final Bitmap photo = Host.photo(160, 120);

    @After
    public void tearDown() {
        Host.reset();
        // owned is static, so it is cleared here to keep an unlock from carrying over into the
        // next test.
        BillingManager.owned.clear();
    }

    /** CTFilter from dashboard tile 4, once its background OpenCV work has reached the screen. */
    private CTFilter open() throws Exception {
        Paint white = new Paint();
        white.setColor(Color.WHITE);
        // The line covers rows 80 to 83 and columns 20 to 59, inside the red region; JUnit makes a
        // new instance per test, so it is drawn once per photo.
        new Canvas(photo).drawRect(20, 80, 60, 84, white);
        MainDashboard d = Host.dashboard(Host.png(photo, "cartoon.png"));
        Host.tile(d, 4);
        CTFilter ct = Host.follow(d);
        settle(ct);
        return ct;
    }

    private static void settle(CTFilter ct) {
        View progress = ct.findViewById(R.id.pg);
        // The progress view stays visible while the work runs; the test waits up to 400 sleeps for
        // it to hide.
        for (int i = 0; i < 400 && progress.getVisibility() == View.VISIBLE; i++) {
            Host.sleep();
        }
    }

    private static boolean dark(int c) {
        // Treats a colour as dark when each channel is below 80, so grey edge pixels count along
        // with pure black.
        return Color.red(c) < 80 && Color.green(c) < 80 && Color.blue(c) < 80;
    }

    @Test
    public void unpaidShowsThePurchasePanelAndHidesApply() throws Exception {
        CTFilter ct = open();
        assertEquals(View.VISIBLE, ct.findViewById(R.id.purchaseview).getVisibility());
        assertEquals(View.VISIBLE, ct.findViewById(R.id.alphaview).getVisibility());
        assertEquals(View.GONE, ct.findViewById(R.id.apply).getVisibility());
        // No adapter while unpaid, because the filter list is built only after an unlock.
        assertNull(ct.<RecyclerView>findViewById(R.id.rv).getAdapter());
        // Pressing the scroll button with no list must not throw.
        FilterScreensTest.press(ct, "Scroll down"); // no filters yet: nothing to scroll
    }

    @Test
    public void restoreOfAPaidUnlockShowsTheCartoonWhoseFiltersApply() throws Exception {
        BillingManager.owned.add("com.unlockcartoonicart");
        CTFilter ct = open();
        ct.findViewById(R.id.restore).performClick();
        settle(ct);
        assertEquals(View.GONE, ct.findViewById(R.id.purchaseview).getVisibility());
        assertEquals(View.VISIBLE, ct.findViewById(R.id.apply).getVisibility());

        // The cartoon result keeps the photo's size, as CartoonProcessor's output matches its
        // input.
        Bitmap cartoon = Host.gpu(ct).getBitmapWithFilterApplied();
        assertEquals(photo.getWidth(), cartoon.getWidth());
        assertEquals(photo.getHeight(), cartoon.getHeight());
        // Flat regions keep their colour; the rims of the line and of the red/blue border turn dark.
        assertEquals(Color.RED, cartoon.getPixel(40, 40));
        assertEquals(Color.GREEN, cartoon.getPixel(120, 100));
        // Rows 79 and 85 lie just outside the line's rows, where the threshold marks the rim dark.
        assertTrue(dark(cartoon.getPixel(40, 79)) && dark(cartoon.getPixel(40, 85)));
        // Columns 80 and 81 meet at the middle of the 160-px width; the test accepts either column
        // being dark.
        assertTrue(dark(cartoon.getPixel(80, 30)) || dark(cartoon.getPixel(81, 30)));
        // Coming back to the screen cartoonizes the photo again, not the cartoon
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(ct);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(ct);
        // settle waits for the rerun that onResume starts before the pixels are compared.
        settle(ct);
        assertArrayEquals(FilterScreensTest.pixels(cartoon), FilterScreensTest.pixels(Host.gpu(ct).getBitmapWithFilterApplied()));

        RecyclerView rv = ct.findViewById(R.id.rv);
        // Nine filters appear once the unlock is restored.
        assertEquals(9, rv.getAdapter().getItemCount());
        Host.tapItem(rv, 2);
        Bitmap filtered = Host.gpu(ct).getBitmapWithFilterApplied();
        // The expected result is the third filter of FilterPack applied to the cartoon, not to the
        // photo.
        int[] expected = FilterScreensTest.pixels(FilterPack.getFilters(ct).get(2).processFilter(cartoon));
        assertArrayEquals(expected, FilterScreensTest.pixels(filtered));
        // Ensures the filter changed a pixel, so the equality above does not pass simply because
        // nothing changed.
        assertFalse(cartoon.getPixel(40, 40) == filtered.getPixel(40, 40));
        ct.findViewById(R.id.apply).performClick();
        // Apply stores the filtered cartoon, and no further processing happens at that point.
        assertArrayEquals(expected, FilterScreensTest.pixels(BitmapStorage.loadBitmap(ct)));
    }

    @Test
    public void buyOfAPaidUnlockShowsTheFiltersAndApplyKeepsTheCartoon() throws Exception {
        BillingManager.owned.add("com.unlockcartoonicart");
        CTFilter ct = open();
        ct.findViewById(R.id.buyitem).performClick();
        // Idle lets the purchase flow's callbacks run before the panel is checked.
        Host.idle();
        settle(ct);
        assertEquals(View.GONE, ct.findViewById(R.id.purchaseview).getVisibility());
        assertEquals(9, ct.<RecyclerView>findViewById(R.id.rv).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ct.findViewById(R.id.apply).getVisibility());
        ct.findViewById(R.id.apply).performClick();
        Bitmap kept = BitmapStorage.loadBitmap(ct);
        assertEquals(Color.RED, kept.getPixel(40, 40));
        assertTrue(dark(kept.getPixel(40, 79)));
    }

    @Test
    public void restoreWithNothingOwnedOffersContactByMail() throws Exception {
        CTFilter ct = open();
        ct.findViewById(R.id.restore).performClick();
        Host.idle();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("Sorry, We didn't find"));
        assertEquals("No Restoring Found!", ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString());
        // The positive button starts the mail intent.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        Intent mail = shadowOf(ct).getNextStartedActivity();
        while (Intent.ACTION_CHOOSER.equals(mail.getAction())) {
            mail = shadowOf(ct).getNextStartedActivity(); // the picker's, from the start
        }
        // SENDTO with the bare mailto: data opens a mail composer with no fixed address.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());

        // With no mail app installed the same button shows the alert instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ct.findViewById(R.id.restore).performClick();
        Host.idle();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        // The same button now leads to the alert whose text is checked here.
        assertEquals("Pleas install Gmail or other Email Apps",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
