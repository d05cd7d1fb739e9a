/*
 * Shows one photo full-screen, taken either from BitmapStorage or from a private app file,
 * depending on how the screen was opened.
 */
package com.velsavio.Views.Activities;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.velsavio.R;
import com.velsavio.Utils.BitmapStorage;

import java.io.FileInputStream;
import java.io.IOException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Full-screen view: the kept photo when opened from the dashboard ("fromdashboard"), otherwise
 * the private file "myImage" that the filter screens write before opening this.
 */
public class PhotoView extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before onCreate inflates the layout, lets Calligraphy
        // apply its fonts to the views of this screen.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the photo can use the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_view);
        ImageView imageView = findViewById(R.id.photoview);
        // A missing extra reads as false, so any other caller gets the file path.
        if (getIntent().getBooleanExtra("fromdashboard", false)) {
            imageView.setImageBitmap(BitmapStorage.loadBitmap(this));
        } else {
            // Try-with-resources closes the stream; a missing file throws, is printed, and leaves
            // the ImageView empty.
            try (FileInputStream in = openFileInput("myImage")) {
                imageView.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
