package com.velsavio;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (see README): runs the app in Robolectric from its launcher, answers the photo pick with
 * the PNG named by -Dphoto, and writes a PNG of each screen it shows under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        File photo = new File(System.getProperty("photo"));
        File out = new File("target/screens");
        out.mkdirs();
        Activity screen = Host.launcher();
        Host.pick(screen, photo);
        for (int n = 1; screen != null; n++) {
            for (int i = 0; i < 10; i++) {
                Host.sleep();
            }
            System.out.println("screen " + n + ": " + screen.getClass().getName());
            try (FileOutputStream f = new FileOutputStream(new File(out, n + "-" + screen.getClass().getSimpleName() + ".png"))) {
                Host.screen(screen).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, f);
            }
            screen = Host.follow(screen);
        }
    }
}
