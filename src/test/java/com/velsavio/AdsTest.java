package com.velsavio;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.velsavio.Views.Activities.MainDashboard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ad stand-ins on the back press. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @After
    public void tearDown() {
        Host.reset();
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
}
