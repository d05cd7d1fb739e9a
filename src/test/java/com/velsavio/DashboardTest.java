/*
 * Exercises the start screen, the dashboard and PhotoView under Robolectric, with each test
 * beginning from a dashboard opened with a kept 40 by 30 photo. start runs the launcher, answers
 * its picker with a PNG and drains the started-activity queue, so next sees only what the test's
 * own taps start. tearDown clears shared static state. The checks read started intents, toasts,
 * alert dialogs, broadcasts and files on the simulated storage rather than the drawn screen.
 */
package com.velsavio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavio.Utils.BitmapStorage;
import com.velsavio.Utils.PreferenceStore;
import com.velsavio.Views.Activities.MainDashboard;
import com.velsavio.Views.Activities.PhotoView;
import com.velsavio.Views.Activities.SelectPhoto;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start, the dashboard (tiles, save, share, links, mail, edit) and PhotoView. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
    private final Bitmap photo = Host.photo(40, 30);
    private MainDashboard d;

    @Before
    public void start() throws Exception {
        // The loop after this call pops every intent still queued, so the first next() in a test
        // returns that test's own start.
        d = Host.dashboard(Host.png(photo, "start.png"));
        while (shadowOf(d).getNextStartedActivity() != null) ; // the picker's chooser
    }

    @After
    public void tearDown() {
        Host.reset();
    }

    private static Bitmap shown(Activity a, int id) {
        // The cast assumes the view holds a BitmapDrawable; any other drawable throws
        // ClassCastException and fails the test.
        return ((BitmapDrawable) a.<ImageView>findViewById(id).getDrawable()).getBitmap();
    }

    private Intent next() {
        // Pops the oldest unread started intent, and returns null once the queue is empty; tests
        // rely on that null to show nothing was started.
        return shadowOf(d).getNextStartedActivity();
    }

    @Test
    public void pickKeepsThePhotoAndTheDashboardShowsItWith20Tiles() {
        // The same photo must be displayed, stored in BitmapStorage and remembered by its URI
        // under the "URI" preference.
        assertTrue(photo.sameAs(shown(d, R.id.imageView)));
        assertTrue(photo.sameAs(BitmapStorage.loadBitmap(d)));
        assertTrue(new PreferenceStore(d).getString("URI").endsWith("start.png"));
        RecyclerView rv = d.findViewById(R.id.rv);
        // Position 19 is the twentieth tile; after the scroll and idle, the last laid-out child is
        // that tile, labelled Feedback.
        rv.scrollToPosition(19);
        Host.idle();
        TextView last = rv.getChildAt(rv.getChildCount() - 1).findViewById(R.id.txt);
        assertEquals("Feedback", last.getText().toString());
    }

    @Test
    public void cancelledPickStaysOnSelectPhoto() {
        Activity start = Host.launcher();
        Intent asked = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals("image/*", asked.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        shadowOf(start).receiveResult(asked, Activity.RESULT_CANCELED, null);
        // A cancelled pick neither finishes the start screen nor starts another activity.
        assertFalse(start.isFinishing());
        assertNull(Host.follow(start));
    }

    @Test
    public void eachTileOpensItsScreen() {
        // Entry i names what tile i opens, for the first 18 tiles: the short class name, plus the
        // sorted extra keys when the intent carries any.
        String[] screens = ("SelectAmoledPhoto,MNFilters,ARFilters,GYFilters,CTFilter,CollagePhoto,AddSignature,"
                + "AddText,ADJMActivities,Cropping,ADJMActivities [sharpness],ADJMActivities [photovignette],Rotationz,"
                + "SelectStickerz,StickerART [girlart],StickerART,StickerART [funart],StickerART [tatoart]").split(",");
        for (int i = 0; i < screens.length; i++) {
            Host.tile(d, i);
            Intent opened = next();
            // The regex strips everything up to the last dot, reducing a qualified name to the
            // bare class name.
            String got = opened.getComponent().getShortClassName().replaceAll(".*\\.", "");
            if (opened.getExtras() != null) got += " " + new java.util.TreeSet<>(opened.getExtras().keySet());
            assertEquals(screens[i], got);
        }
    }

    @Test
    public void bugReportAndFeedbackMailWithTheirSubjects() {
        // Registers a mail activity for ACTION_SENDTO with the mailto scheme only for this test;
        // with checkActivities enabled, Robolectric rejects a start that no registered activity
        // can handle.
        ComponentName mail = new ComponentName("mail.app", "mail.app.Compose");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addDataScheme("mailto");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(d.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(d.getPackageManager()).addIntentFilterForActivity(mail, filter);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String[] subjects = {"Bug Report", "Feedback"};
        for (int i = 0; i < 2; i++) {
            // Tiles 18 and 19 are Bug Report and Feedback; each sends mail whose subject is the
            // app name followed by the tile's label.
            Host.tile(d, 18 + i);
            assertEquals("Dream Photo Lab " + subjects[i], next().getStringExtra(Intent.EXTRA_SUBJECT));
        }
    }

    @Test
    public void withNoMailAppTheTileAlerts() {
        // No mail activity is registered here, so the Feedback tile's send cannot resolve; the
        // dashboard shows an alert and starts nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Host.tile(d, 19);
        assertNull(next());
        assertEquals("Pleas install Gmail or other Email Apps",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Presses save or share; returns the file the media scanner was asked about. */
    private File press(int button) {
        // Each button writes the kept photo and then broadcasts a media-scanner request; the data
        // URI of the last broadcast names the written file.
        d.findViewById(button).performClick();
        assertEquals("Your photo successfully saved", ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File f = new File(scan.getData().getPath());
        // The file must sit in a fixed folder under external storage and decode back to the kept
        // photo's pixels.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Dream Photo Lab/Dream Saved Photos"),
                f.getParentFile());
        assertTrue(photo.sameAs(BitmapFactory.decodeFile(f.getPath())));
        return f;
    }

    @Test
    public void saveAndShareWriteANewPngEachTime() {
        File saved = press(R.id.savephoto);
        SystemClock.sleep(2); // the names come from the millisecond clock
        // Two saves a few milliseconds apart must produce different files, and saving alone starts
        // no activity.
        assertNotEquals(saved, press(R.id.savephoto));
        assertNull(next());
        SystemClock.sleep(2);
        File shared = press(R.id.share);
        // Share also saves, then starts a chooser whose inner intent streams the URI of that same
        // file.
        Intent share = next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(shared), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // With no photo kept there is nothing to write: a message and no chooser.
        BitmapStorage.saveBitmap(d, null);
        // After the kept photo is cleared, both buttons take the same failure path.
        for (int button : new int[] {R.id.savephoto, R.id.share}) {
            d.findViewById(button).performClick();
            assertEquals("Something wrong, Pleas try again later", ShadowToast.getTextOfLatestToast());
        }
        assertNull(next());
    }

    @Test
    public void infoDrawerAndLinks() {
        // The info button's alert shows the text of the dreaminfo string resource.
        d.findViewById(R.id.dreaminfo).performClick();
        assertEquals(d.getString(R.string.dreaminfo),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        NavigationView nav = d.findViewById(R.id.nav_view);
        // Each link is triggered twice, once by its click handler with a null view and once by its
        // drawer menu item, so each loop pops two intents.
        d.RateUs(null);
        d.onNavigationItemSelected(nav.getMenu().findItem(R.id.rate));
        for (int i = 0; i < 2; i++) assertEquals("market://details?id=com.velsavio", next().getDataString());
        d.moreapps(null);
        d.onNavigationItemSelected(nav.getMenu().findItem(R.id.moreapps));
        // Only the prefix is checked; the publisher name after "pub:" is not.
        for (int i = 0; i < 2; i++) assertTrue(next().getDataString().startsWith("market://search?q=pub:"));
        d.shareapp(null);
        d.onNavigationItemSelected(nav.getMenu().findItem(R.id.share));
        for (int i = 0; i < 2; i++) assertEquals(Intent.ACTION_CHOOSER, next().getAction());

        DrawerLayout drawer = d.findViewById(R.id.drawer_layout);
        // With the drawer open, back closes the drawer instead of leaving the screen. The close is
        // animated, so the loop advances the clock 50 ms at a time for up to 20 steps until the
        // drawer is shut.
        drawer.openDrawer(Gravity.START, false);
        d.onBackPressed();
        for (int i = 0; i < 20 && drawer.isDrawerOpen(Gravity.START); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Host.screen(d); // drawing runs the drawer's slide
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(d.isFinishing());
        // Home finishes this dashboard and starts a new MainDashboard.
        d.onNavigationItemSelected(nav.getMenu().findItem(R.id.home));
        assertTrue(d.isFinishing());
        assertEquals(MainDashboard.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void photoViewShowsTheKeptPhotoFromTheDashboardOtherwiseMyImage() throws Exception {
        // Tapping the photo opens PhotoView, which shows the photo kept by the dashboard.
        d.findViewById(R.id.imageView).performClick();
        assertTrue(photo.sameAs(shown(Host.follow(d), R.id.photoview)));
        Bitmap other = photo.copy(Bitmap.Config.ARGB_8888, true);
        other.eraseColor(0xff123456);
        // Written to the app's private file "myImage" (mode 0); a PhotoView started directly from
        // an intent shows this file.
        try (FileOutputStream out = d.openFileOutput("myImage", 0)) {
            other.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(other.sameAs(shown(Host.start(new Intent(d, PhotoView.class)), R.id.photoview)));
    }

    @Test
    public void editReturnsToSelectPhoto() {
        d.findViewById(R.id.editphoto).performClick();
        Intent i = next();
        // Other flags may be set too, so the mask isolates FLAG_ACTIVITY_CLEAR_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertTrue(Host.start(i) instanceof SelectPhoto);
    }
}
