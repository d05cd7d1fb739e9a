/*
 * Robolectric tests of the AMOLED flow. setAmoled goes from dashboard tile 0 through the picker
 * screen to AmoledDisplay. The first test checks the stored "AmoledUri" and the photo that is
 * shown. The second test turns the dashboard switch on and waits for the worker to start the
 * display. It then checks the worker's intent and work state, and that a fresh dashboard shows the
 * switch on and enqueues the work again. Work is found by its "canceltag" tag.
 */
package com.velsavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.kyleduo.switchbutton.SwitchButton;
import com.velsavio.Utils.PreferenceStore;
import com.velsavio.Views.Activities.AmoledDisplay;
import com.velsavio.Views.Activities.MainDashboard;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Set AMOLED, the dashboard's AMOLED switch and the display worker. */
@RunWith(RobolectricTestRunner.class)
public class AmoledTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Host.reset();
    }

    /** Waits for Glide, then checks the display shows the photo: red left, blue top right, green bottom right. */
    private static void assertShowsPhoto(AmoledDisplay display) {
        ImageView v = display.findViewById(R.id.amoldimage);
        // Glide loads off the main thread, so the test polls up to 100 times until a drawable
        // arrives.
        for (int i = 0; i < 100 && v.getDrawable() == null; i++) {
            Host.sleep();
        }
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        int w = b.getWidth();
        int h = b.getHeight();
        // Samples one point in each region; on a 60 by 40 bitmap these are (15, 30), (45, 10) and
        // (45, 30).
        assertEquals(Color.RED, b.getPixel(w / 4, h * 3 / 4));
        assertEquals(Color.BLUE, b.getPixel(w * 3 / 4, h / 4));
        assertEquals(Color.GREEN, b.getPixel(w * 3 / 4, h * 3 / 4));
    }

    /** From the start: the dashboard, tile 0 (Set AMOLED), the pick of {@code amoled}, and the display it opens. */
    private static AmoledDisplay setAmoled(MainDashboard d, File amoled) {
        Host.tile(d, 0);
        android.app.Activity select = Host.follow(d);
        Host.pick(select, amoled);
        // A successful pick finishes the picker after it starts the display.
        assertTrue(select.isFinishing());
        return Host.follow(select);
    }

    private List<WorkInfo> work() throws Exception {
        // get blocks until WorkManager answers the query.
        return WorkManager.getInstance(app).getWorkInfosByTag("canceltag").get();
    }

    @Test
    public void setAmoledShowsThePhotoFullScreen() throws Exception {
        File amoled = Host.png(Host.photo(60, 40), "amoled.png");
        MainDashboard d = Host.dashboard(Host.png(Host.photo(40, 30), "start.png"));
        AmoledDisplay display = setAmoled(d, amoled);
        // keep stores uri.toString(), here a file: Uri built from the picked PNG.
        assertEquals(Uri.fromFile(amoled).toString(), new PreferenceStore(d).getString("AmoledUri"));
        assertShowsPhoto(display);
        display.onBackPressed();
        Host.idle();
        assertTrue(display.isFinishing());
    }

    @Test
    public void switchOnRunsTheWorkerWhichOpensTheDisplay() throws Exception {
        File amoled = Host.png(Host.photo(60, 40), "amoled.png");
        MainDashboard d = Host.dashboard(Host.png(Host.photo(40, 30), "start.png"));
        // Closes the display and drains the queue of started activities, so the poll below sees
        // only the worker's start.
        setAmoled(d, amoled).finish();
        while (shadowOf(app).getNextStartedActivity() != null) ;

        SwitchButton on = d.findViewById(R.id.displayon);
        on.setChecked(true);
        // Turning the switch on stores "1".
        assertEquals("1", new PreferenceStore(d).getString("AmoldDisplay"));
        Intent shown = null;
        // Polls up to 200 times for the activity the worker starts.
        for (int i = 0; i < 200 && shown == null; i++) {
            Host.sleep();
            shown = shadowOf(app).getNextStartedActivity();
        }
        assertEquals(AmoledDisplay.class.getName(), shown.getComponent().getClassName());
        // A worker is not an activity, and Android requires FLAG_ACTIVITY_NEW_TASK to start an
        // activity from such a context.
        assertTrue((shown.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(Uri.fromFile(amoled).toString(), shown.getStringExtra("imageUri"));
        assertShowsPhoto((AmoledDisplay) Host.start(shown));
        assertEquals(WorkInfo.State.SUCCEEDED, work().get(0).getState());

        // The next start of the dashboard shows the switch on and enqueues the work again.
        MainDashboard next = (MainDashboard) Host.start(new Intent(app, MainDashboard.class));
        assertTrue(next.<SwitchButton>findViewById(R.id.displayon).isChecked());
        // Two entries: the succeeded run and the one the new dashboard enqueued.
        assertEquals(2, work().size());
        next.<SwitchButton>findViewById(R.id.displayon).setChecked(false);
        // Turning the switch off stores "0".
        assertEquals("0", new PreferenceStore(d).getString("AmoldDisplay"));
    }
}
