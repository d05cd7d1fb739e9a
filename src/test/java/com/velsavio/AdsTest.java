package com.velsavio;

import static org.junit.Assert.assertEquals;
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
        for (int tile : new int[] {1, 2, 3, 6, 8, 15}) {
            Host.tile(d, tile);
            Activity screen = Host.follow(d);
            Host.idle();
            screen.onBackPressed();
            // Moon Art (interstitial, Unity) closes at once; Arena, Galaxy, Sign, Adjustments and
            // Sticker Art (interstitial, StartApp) close once StartApp's ad has answered
            assertEquals(screen.getClass().getSimpleName(), tile == 1, screen.isFinishing());
            Host.idle();
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }
}
