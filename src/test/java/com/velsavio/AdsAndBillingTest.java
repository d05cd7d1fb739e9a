package com.velsavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velsavio.Utils.PreferenceStore;
import com.velsavio.Views.Activities.MainDashboard;
import com.velsavio.Views.Activities.ArenazFilterz.CTFilter;
import com.velsavio.Views.Activities.PhotoAdjustments.StickerList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import core.billing.play.inapp.api.BillingManager;

/** The ad stand-ins on the back press and the billing stand-in as shipped (unpaid). */
@RunWith(RobolectricTestRunner.class)
public class AdsAndBillingTest {

    @After
    public void tearDown() {
        Host.reset();
        BillingManager.owned.clear();
    }

    @Test
    public void backClosesScreensWhoseBackPressAsksTheAdsFirst() throws Exception {
        MainDashboard d = Host.dashboard(Host.png(Host.photo(60, 40), "photo.png"));
        for (int tile : new int[] {2, 1}) { // Arena Art: interstitial, StartApp; Moon Art: interstitial, Unity
            Host.tile(d, tile);
            Activity screen = Host.follow(d);
            Host.idle();
            screen.onBackPressed();
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void cartoonAndStickerPurchaseGatesStayShut() throws Exception {
        MainDashboard d = Host.dashboard(Host.png(Host.photo(60, 40), "photo.png"));
        Host.tile(d, 4);
        CTFilter ct = Host.follow(d);
        for (int i = 0; i < 400 && ct.findViewById(R.id.pg).getVisibility() == View.VISIBLE; i++) {
            Host.sleep();
        }
        ct.findViewById(R.id.buyitem).performClick();
        ct.findViewById(R.id.restore).performClick();
        Host.idle();
        assertEquals(View.VISIBLE, ct.findViewById(R.id.purchaseview).getVisibility());
        assertEquals(View.GONE, ct.findViewById(R.id.apply).getVisibility());
        assertEquals("", new PreferenceStore(ct).getString("com.unlockcartoonicart"));

        StickerList list = (StickerList) Host.start(new Intent(RuntimeEnvironment.getApplication(), StickerList.class));
        Host.tapItem(list.findViewById(R.id.mainemjo), 2); // a paid pack
        View purchase = list.findViewById(R.id.purchase);
        assertEquals(View.VISIBLE, purchase.getVisibility());
        purchase.performClick();
        Host.idle();
        assertEquals("Billing is unavailable", ShadowToast.getTextOfLatestToast());
        Host.tapItem(list.findViewById(R.id.emojilist), 0);
        assertFalse(list.isFinishing());
        assertEquals("", new PreferenceStore(list).getString("2"));
    }
}
