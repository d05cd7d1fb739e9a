package com.velsavio.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the working photo across screens and app restarts, as a PNG file in the app's private
 * storage, so a kept photo reads back with the same pixels.
 */
public class BitmapStorage {
    private static final String FILE_NAME = "working_photo.png";

    /**
     * Returns the kept photo, or null when nothing is kept.
     */
    public static Bitmap loadBitmap(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    /**
     * Keeps the bitmap as the working photo; a null bitmap forgets the kept one.
     */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (bitmap == null) {
            file.delete();
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
