package com.velsavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velsavio.Utils.PreferenceStore;
import com.velsavio.Views.Activities.MainDashboard;
import com.velsavio.Views.Activities.PhotoAdjustments.StickerList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import core.billing.play.inapp.api.BillingManager;
import lib.sticker.view.StickerView;

/** Sticker Art with its free and paid packs, and the four art sets, from the dashboard to the kept capture. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    private MainDashboard dashboard;

    @After
    public void tearDown() {
        BillingManager.owned.clear();
        Host.reset();
    }

    private Activity open(int tile) throws Exception {
        if (dashboard == null) dashboard = Host.dashboard(Host.png(Host.photo(200, 200), "p.png"));
        Host.tile(dashboard, tile);
        Activity a = Host.follow(dashboard);
        for (int i = 0; i < 50; i++) Host.sleep();
        return a;
    }


    /** Opens StickerList as SelectStickerz's cover grid does, then pack `pack`. */
    private StickerList packs(Activity sel, int pack) {
        Host.tapItem(sel.<RecyclerView>findViewById(R.id.mainemoji), 0);
        StickerList list = (StickerList) Host.start(shadowOf(sel).getNextStartedActivityForResult().intent);
        assertEquals(9, list.<RecyclerView>findViewById(R.id.mainemjo).getAdapter().getItemCount());
        Host.tapItem(list.<RecyclerView>findViewById(R.id.mainemjo), pack);
        return list;
    }

    /** Taps sticker `pos` of the open pack; hands its result to SelectStickerz when the list closes. */
    private static boolean pickSticker(Activity sel, StickerList list, int pos) {
        list.<RecyclerView>findViewById(R.id.emojilist).getLayoutManager().findViewByPosition(pos).performClick();
        if (!list.isFinishing()) return false;
        shadowOf(sel).receiveResult(new Intent(sel, StickerList.class), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        Host.idle();
        return true;
    }

    /** The kept capture shows sticker `res` at the centre of `sticker`, and returns the capture. */
    private Bitmap assertKept(Activity a, StickerView sticker, int res) {
        Bitmap art = BitmapFactory.decodeResource(a.getResources(), res);
        Bitmap kept = Host.apply(a);
        int x = (int) sticker.getX(), y = (int) sticker.getY(), w = sticker.getWidth();
        assertEquals(art.getPixel(32, 32), kept.getPixel(x + w / 2, y + w / 2));
        return kept;
    }

    /** A sticker of the free pack, dragged on the photo, is in the kept capture without its frame. */
    @Test
    public void freeSticker() throws Exception {
        Activity sel = open(13);
        assertEquals(9, sel.<RecyclerView>findViewById(R.id.mainemoji).getAdapter().getItemCount());
        assertTrue(pickSticker(sel, packs(sel, 0), 4));
        StickerView sticker = (StickerView) sel.<ViewGroup>findViewById(R.id.mainrv).getChildAt(1);
        Host.idle();
        Host.touch(sticker, MotionEvent.ACTION_DOWN, 40, 40);
        Host.touch(sticker, MotionEvent.ACTION_MOVE, 60, 60);
        Host.touch(sticker, MotionEvent.ACTION_MOVE, 140, 190);
        Host.touch(sticker, MotionEvent.ACTION_UP, 140, 190);
        assertEquals(150f, sticker.getY(), 0f);
        Bitmap kept = assertKept(sel, sticker, R.drawable.a4);
        // where its frame's left edge and the resize handle showed, the photo shows
        assertEquals(Color.RED, kept.getPixel(112, 194));
        assertEquals(Color.GREEN, kept.getPixel(176, 226));
    }

    /** Pack 2 is locked while the billing answers unpaid; once paid and bought its sticker comes back. */
    @Test
    public void paidPack() throws Exception {
        Activity sel = open(13);
        StickerList list = packs(sel, 2);
        View buy = list.findViewById(R.id.purchase);
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertFalse(pickSticker(sel, list, 0));
        buy.performClick();
        Host.idle();
        assertEquals("Billing is unavailable", ShadowToast.getTextOfLatestToast());
        assertFalse(pickSticker(sel, list, 0));
        list.onBackPressed();
        assertEquals(View.VISIBLE, list.findViewById(R.id.mainemjo).getVisibility());
        assertEquals(View.GONE, buy.getVisibility());

        BillingManager.owned.add("unlockemoji");
        Host.tapItem(list.<RecyclerView>findViewById(R.id.mainemjo), 2);
        buy.performClick();
        Host.idle();
        assertEquals("1", new PreferenceStore(list).getString("2"));
        list.findViewById(R.id.backtomain).performClick();
        assertEquals(View.VISIBLE, list.findViewById(R.id.mainemjo).getVisibility());
        Host.tapItem(list.<RecyclerView>findViewById(R.id.mainemjo), 2);
        assertEquals(View.GONE, buy.getVisibility());
        assertTrue(pickSticker(sel, list, 0));
        StickerView sticker = (StickerView) sel.<ViewGroup>findViewById(R.id.mainrv).getChildAt(1);
        assertKept(sel, sticker, R.drawable.c0);
    }

    /** Each art tile shows its own set; a tapped sticker is in the kept capture. */
    @Test
    public void artSets() throws Exception {
        Object[][] sets = {{14, "t", 1, 57}, {15, "z", 0, 54}, {16, "n", 0, 56}, {17, "v", 0, 35}};
        for (Object[] set : sets) {
            Activity a = open((Integer) set[0]);
            RecyclerView grid = a.findViewById(R.id.mainemoji);
            assertEquals(set[3], grid.getAdapter().getItemCount());
            int res = a.getResources().getIdentifier(set[1] + String.valueOf((Integer) set[2] + 5), "drawable", a.getPackageName());
            Host.tapItem(grid, 5);
            ImageView cell = (ImageView) grid.getLayoutManager().findViewByPosition(5);
            Bitmap art = BitmapFactory.decodeResource(a.getResources(), res);
            assertTrue(((BitmapDrawable) cell.getDrawable()).getBitmap().sameAs(art));
            assertKept(a, (StickerView) a.<ViewGroup>findViewById(R.id.mainrv).getChildAt(1), res);
        }
    }
}
