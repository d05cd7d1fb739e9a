package com.velsavio.Views.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.velsavio.Utils.PreferenceStore;

/**
 * Set AMOLED: asks for a photo as the start does, keeps its Uri under "AmoledUri" for the display
 * worker and shows it on AmoledDisplay. A cancelled pick stays here, where the button asks again.
 */
public class SelectAmoledPhoto extends SelectPhoto {

    @Override
    protected void keep(Uri uri, Bitmap bitmap) {
        try {
            // OPEN_DOCUMENT's read grant is kept for the worker's later starts.
            getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (SecurityException e) {
            // No persistable grant (not a document Uri): the photo still shows now.
        }
        new PreferenceStore(this).putString("AmoledUri", uri.toString());
        startActivity(new Intent(this, AmoledDisplay.class).putExtra("imageUri", uri.toString()));
    }
}
