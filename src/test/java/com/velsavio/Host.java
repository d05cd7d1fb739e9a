package com.velsavio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import androidx.startup.InitializationProvider;

import com.bumptech.glide.Glide;
import com.velsavio.Utils.BitmapStorage;
import com.velsavio.Views.Activities.MainDashboard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Host set-up shared by the tests and the start: the launcher, the picker's answer, the screens. */
public final class Host {
    private Host() {
    }

    /** An asymmetric photo: red left half, blue top right, green bottom right, a black dot top left. */
    public static Bitmap photo(int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = x < width / 2 ? Color.RED : y < height / 2 ? Color.BLUE : Color.GREEN;
                b.setPixel(x, y, x < width / 8 && y < height / 8 ? Color.BLACK : c);
            }
        }
        return b;
    }

    public static File png(Bitmap bitmap, String name) throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Starts the manifest's launcher as Android does, after the providers a device creates at start. */
    public static Activity launcher() {
        Robolectric.setupContentProvider(InitializationProvider.class, "com.velsavio.androidx-startup");
        Intent i = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(i);
    }

    /** Answers the picker that {@code activity} opened last with the file, as the system picker does. */
    public static void pick(Activity activity, File file) {
        ShadowActivity s = shadowOf(activity);
        Intent asked = s.getNextStartedActivityForResult().intent;
        s.receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        idle();
    }

    /** From the start: the launcher, the pick of the file, and the dashboard it opens. */
    public static MainDashboard dashboard(File file) {
        Activity start = launcher();
        pick(start, file);
        MainDashboard d = (MainDashboard) follow(start);
        for (int i = 0; i < 100 && d.<android.widget.ImageView>findViewById(R.id.imageView).getDrawable() == null; i++) {
            sleep();
        }
        return d;
    }

    /** Taps dashboard tile {@code position} through the dashboard's own adapter. */
    public static void tile(MainDashboard d, int position) {
        RecyclerView rv = d.findViewById(R.id.rv);
        RecyclerView.Adapter a = rv.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(rv, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        h.itemView.findViewById(R.id.cv).performClick();
    }

    /** Starts, as Android would, the app's activity that {@code from} started last; null when none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next == null ? null : (T) start(next);
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity a = Robolectric.buildActivity(c, intent).setup().get();
            idle();
            return a;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps Apply and waits for the capture the screen keeps, after forgetting the kept photo. */
    public static Bitmap apply(Activity a) {
        BitmapStorage.saveBitmap(a, null);
        a.findViewById(R.id.apply).performClick();
        for (int i = 0; i < 100 && BitmapStorage.loadBitmap(a) == null; i++) {
            sleep();
        }
        return BitmapStorage.loadBitmap(a);
    }

    /** What the screen shows, drawn as a bitmap. */
    public static Bitmap screen(Activity a) {
        View v = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** Clears what WorkManager, androidx.startup and Glide keep in statics, which outlive a test. */
    public static void reset() {
        Glide.tearDown();
        for (String[] f : new String[][] {{"androidx.work.impl.WorkManagerImpl", "sDelegatedInstance"},
                {"androidx.work.impl.WorkManagerImpl", "sDefaultInstance"}, {"androidx.startup.AppInitializer", "sInstance"}}) {
            try {
                Field field = Class.forName(f[0]).getDeclaredField(f[1]);
                field.setAccessible(true);
                field.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Taps item {@code position} of the list as a finger does (down, up), scrolling it into view first. */
    public static void tapItem(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View c = rv.getLayoutManager().findViewByPosition(position);
        float x = c.getLeft() + c.getWidth() / 2f, y = c.getTop() + c.getHeight() / 2f;
        touch(rv, MotionEvent.ACTION_DOWN, x, y);
        touch(rv, MotionEvent.ACTION_UP, x, y);
        idle();
    }

    /** A finger's touch event of {@code action} at (x, y), dispatched to the view. */
    public static void touch(View v, int action, float x, float y) {
        long t = android.os.SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The GPUImage stand-in a screen keeps in its field "gpuImage". */
    public static jp.co.cyberagent.android.gpuimage.GPUImage gpu(Activity a) {
        try {
            Field f = a.getClass().getDeclaredField("gpuImage");
            f.setAccessible(true);
            return (jp.co.cyberagent.android.gpuimage.GPUImage) f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Clicks the view that shows {@code text}, such as a layout's button with an onClick handler. */
    public static void click(Activity a, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a screen's background thread run, then its posts. */
    public static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        idle();
    }
}
