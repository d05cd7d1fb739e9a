package com.velsavio.Views.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.velsavio.R;
import com.velsavio.Utils.BitmapStorage;
import com.velsavio.Utils.PreferenceStore;

import java.io.IOException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * The start: asks for a photo, keeps it (the "URI" preference and BitmapStorage) and opens the
 * dashboard. A cancelled pick stays here, where the button asks again.
 */
public class SelectPhoto extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        // Only on the first start, so a recreated screen does not ask twice.
        if (savedInstanceState == null) pickphoto(null);
    }

    /*Button click - ask for a photo*/
    public void pickphoto(View view) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Edit Photo"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || requestCode != 1 || data == null) return;
        Uri uri = data.getData();
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Not an image (or unreadable): stay here, so another photo can be picked.
        if (bitmap == null) {
            Toast.makeText(this, "This photo can't be opened, please pick another", Toast.LENGTH_LONG).show();
            return;
        }
        keep(uri, bitmap);
        finish();
    }

    /** Keeps the picked photo and opens the dashboard on it. */
    protected void keep(Uri uri, Bitmap bitmap) {
        BitmapStorage.saveBitmap(this, bitmap);
        new PreferenceStore(this).putString("URI", uri.toString());
        startActivity(new Intent(this, MainDashboard.class));
    }
}
