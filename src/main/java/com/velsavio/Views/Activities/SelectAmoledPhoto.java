package com.velsavio.Views.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.velsavio.R;
import com.velsavio.Utils.PreferenceStore;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Set AMOLED: asks for a photo, keeps its Uri under "AmoledUri" for the display worker and shows
 * it on AmoledDisplay. A cancelled pick stays here, where the button asks again.
 */
public class SelectAmoledPhoto extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_amoled);
        if (savedInstanceState == null) pickphoto(null);
    }

    /*Button click - ask for a photo*/
    public void pickphoto(View view) {
        // OPEN_DOCUMENT, so the read grant can be kept for the worker's later starts.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Set AMOLED"), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || requestCode != 1 || data == null) return;
        Uri uri = data.getData();
        try {
            getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (SecurityException e) {
            // No persistable grant (not a document Uri): the photo still shows now.
        }
        new PreferenceStore(this).putString("AmoledUri", uri.toString());
        startActivity(new Intent(this, AmoledDisplay.class).putExtra("imageUri", uri.toString()));
        finish();
    }
}
