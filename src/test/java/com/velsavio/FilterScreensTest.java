/*
 * Checks the Moon Art, Arena Art and Galaxy Art filter screens, each opened from a dashboard that
 * holds a kept 120 by 80 photo. For Moon and Arena, filterScreen binds all nine list cells against
 * FilterPack's filters, taps one, and follows its result through the preview, Apply, the
 * full-screen view and scrolling. Galaxy checks that tapping a cell sets the matching GPUImage
 * filter and that Apply keeps GPUImage's output. Comparisons use raw pixel arrays from pixels, and
 * Host.gpu reads each screen's gpuImage field by reflection.
 */
package com.velsavio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velsavio.Utils.BitmapStorage;
import com.velsavio.Views.Activities.MainDashboard;
import com.velsavio.Views.Activities.PhotoView;
import com.zomato.photofilters.imageprocessors.Filter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.photo.filters.FilterPack;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;

/** Moon Art, Arena Art and Galaxy Art from the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class FilterScreensTest {
    private final Bitmap photo = Host.photo(120, 80);

    @After
    public void tearDown() {
        Host.reset();
    }

    static int[] pixels(Bitmap b) {
        // The array is row-major ARGB with the width as stride, so rows pack with no gaps; the
        // result can be compared with assertArrayEquals or hashed for uniqueness.
        int[] p = new int[b.getWidth() * b.getHeight()];
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    /** Taps the screen's floating button that carries this description. */
    static void press(Activity a, String description) {
        ArrayList<View> found = new ArrayList<>();
        // Matches by content description, not visible text, and clicks the first match; get(0)
        // throws if nothing matches.
        a.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        Host.idle();
    }

    /** Opens dashboard tile {@code tile} with the photo kept. */
    private Activity open(int tile) throws Exception {
        MainDashboard d = Host.dashboard(Host.png(photo, "photo.png"));
        Host.tile(d, tile);
        return Host.follow(d);
    }

    /** Moon / Arena: a thumbnail per filter, a tap filters the preview, Apply keeps it, showphoto shows it. */
    private Activity filterScreen(int tile) throws Exception {
        Activity s = open(tile);
        RecyclerView rv = s.findViewById(R.id.rv);
        List<Filter> pack = FilterPack.getFilters(s);
        // The screen lists nine filters, and the loops below check them against the first nine
        // FilterPack names.
        assertEquals(9, rv.getAdapter().getItemCount());
        Set<Integer> thumbs = new HashSet<>();
        List<RecyclerView.ViewHolder> holders = new ArrayList<>(); // all made first, then each bound
        for (int i = 0; i < 9; i++) {
            holders.add(rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(i)));
        }
        for (int i = 0; i < 9; i++) {
            RecyclerView.ViewHolder h = holders.get(i);
            rv.getAdapter().bindViewHolder(h, i);
            assertEquals(pack.get(i).getName(), ((TextView) h.itemView.findViewById(R.id.txt)).getText().toString());
            Bitmap thumb = ((BitmapDrawable) ((ImageView) h.itemView.findViewById(R.id.imgv)).getDrawable()).getBitmap();
            assertTrue(thumb.getWidth() < 400);
            // Hashes of each thumbnail's pixels go into a set; nine distinct hashes mean each
            // filter gives a different thumbnail.
            thumbs.add(Arrays.hashCode(pixels(thumb)));
        }
        assertEquals(9, thumbs.size());

        Host.tapItem(rv, 3);
        // The preview must equal FilterPack filter 3 applied directly to the original photo.
        Bitmap preview = Host.gpu(s).getBitmapWithFilterApplied();
        int[] sepia = pixels(pack.get(3).processFilter(photo));
        assertArrayEquals(sepia, pixels(preview));
        // Guards against a trivial pass: filter 3 must actually change the photo.
        assertFalse(Arrays.equals(pixels(photo), sepia));

        s.findViewById(R.id.apply).performClick();
        // Apply stores the filtered preview as the kept photo and confirms with a toast.
        assertArrayEquals(sepia, pixels(BitmapStorage.loadBitmap(s)));
        assertEquals("Your setting successfully applied", ShadowToast.getTextOfLatestToast());

        // Full screen opens PhotoView showing that same filtered bitmap.
        press(s, "Full screen");
        PhotoView view = Host.follow(s);
        Bitmap shown = ((BitmapDrawable) view.<ImageView>findViewById(R.id.photoview).getDrawable()).getBitmap();
        assertArrayEquals(sepia, pixels(shown));

        GridLayoutManager grid = (GridLayoutManager) rv.getLayoutManager();
        // Scroll down is animated, so the looper is advanced two seconds before checking that a
        // later cell has become the last visible one.
        int last = grid.findLastVisibleItemPosition();
        press(s, "Scroll down");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(grid.findLastVisibleItemPosition() > last);
        return s;
    }

    @Test
    public void moonArtFiltersAppliesAndShowsThePhoto() throws Exception {
        Activity s = filterScreen(1);
        // Back from the full screen, the next tap filters the photo, not the sepia shown there
        Host.tapItem(s.findViewById(R.id.rv), 5);
        assertArrayEquals(pixels(FilterPack.getFilters(s).get(5).processFilter(photo)),
                pixels(Host.gpu(s).getBitmapWithFilterApplied()));
    }

    @Test
    public void arenaArtFiltersAppliesAndShowsThePhoto() throws Exception {
        filterScreen(2);
    }

    @Test
    public void galaxyArtSetsTheNamedFilterAndApplyKeepsGpuImagesPhoto() throws Exception {
        Activity s = open(3);
        RecyclerView rv = s.findViewById(R.id.rv);
        GPUImage gpu = Host.gpu(s);
        // Galaxy lists 28 GPUImage effects.
        assertEquals(28, rv.getAdapter().getItemCount());
        // Each row holds a position, the label its cell must show, and the GPUImage filter class
        // expected after the tap; positions 13 and 22 both read Inkwell and both set the grayscale
        // filter.
        Object[][] taps = {{7, "Toon", GPUImageToonFilter.class}, {8, "Invert", GPUImageColorInvertFilter.class},
                {13, "Inkwell", GPUImageGrayscaleFilter.class}, {22, "Inkwell", GPUImageGrayscaleFilter.class}};
        for (Object[] t : taps) {
            Host.tapItem(rv, (Integer) t[0]);
            View cell = rv.getLayoutManager().findViewByPosition((Integer) t[0]);
            assertEquals(t[1], ((TextView) cell.findViewById(R.id.txt)).getText().toString());
            assertEquals(t[2], gpu.getFilter().getClass());
        }
        s.findViewById(R.id.apply).performClick();
        // Apply keeps exactly GPUImage's output for the last filter tapped.
        assertArrayEquals(pixels(gpu.getBitmapWithFilterApplied()), pixels(BitmapStorage.loadBitmap(s)));
    }
}
