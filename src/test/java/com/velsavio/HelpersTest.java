package com.velsavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;

import com.velsavio.Utils.BitmapStorage;
import com.velsavio.Utils.PreferenceStore;
import com.velsavio.Views.Activities.PhotoAdjustments.StickerList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.adapter.StickerAdapter;

/** StickerAdapter's free / locked / bought packs in StickerList, and BitmapStorage. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /** Taps the first sticker of pack `pack`, built as StickerList builds its grid. */
    private StickerList tapSticker(int pack, boolean bought) {
        StickerList list = Robolectric.buildActivity(StickerList.class).setup().get();
        if (bought) new PreferenceStore(list).putString(String.valueOf(pack), "1");
        StickerAdapter adapter = new StickerAdapter(list, Collections.singletonList(R.drawable.b0), true, pack);
        StickerAdapter.StickerViewHolder holder = adapter.createViewHolder(new FrameLayout(list), 0);
        adapter.bindViewHolder(holder, 0);
        holder.itemView.performClick();
        return list;
    }

    @Test
    public void freePackStickerIsHandedBack() {
        StickerList list = tapSticker(0, false);
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals(R.drawable.b0, shadowOf(list).getResultIntent().getIntExtra("id", 0));
    }

    @Test
    public void lockedPackStickerDoesNotPass() {
        StickerList list = tapSticker(2, false);
        assertFalse(list.isFinishing());
        assertNull(shadowOf(list).getResultIntent());
    }

    @Test
    public void boughtPackStickerIsHandedBack() {
        StickerList list = tapSticker(2, true);
        assertTrue(list.isFinishing());
        assertEquals(R.drawable.b0, shadowOf(list).getResultIntent().getIntExtra("id", 0));
    }

    @Test
    public void bitmapStorageKeepsNothingThenRoundTrips() {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(BitmapStorage.loadBitmap(context));
        Bitmap photo = Host.photo(16, 12);
        BitmapStorage.saveBitmap(context, photo);
        assertTrue(photo.sameAs(BitmapStorage.loadBitmap(context)));
    }
}
