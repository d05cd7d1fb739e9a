package com.velsavio.Views.Activities.PhotoAdjustments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.velsavio.R;
import com.velsavio.Utils.BitmapStorage;
import com.velsavio.Utils.CropView;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Crop: the kept photo with a frame the user drags; Apply keeps the part inside the frame.
 */
public class Cropping extends AppCompatActivity {
    CropView cropView;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropping);
        cropView = findViewById(R.id.cropview);
        cropView.setImageBitmap(BitmapStorage.loadBitmap(this));
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cropped photo is kept and shown, with the frame around all of it again
                Bitmap cropped = cropView.getCroppedBitmap();
                BitmapStorage.saveBitmap(Cropping.this, cropped);
                cropView.setImageBitmap(cropped);
                Toast.makeText(Cropping.this, "Your setting successfully applied", Toast.LENGTH_LONG).show();
            }
        });
    }
}
