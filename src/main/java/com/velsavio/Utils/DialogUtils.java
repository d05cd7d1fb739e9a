/*
 * Stateless helpers reached through one shared INSTANCE. Each method builds and shows an
 * AlertDialog, then returns at once. The choice is applied later in the item listener. Both
 * pickers offer a fixed list and use the tapped index to read a parallel array.
 */
package com.velsavio.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Shared dialogs: a plain alert, a colour picker and a font picker.
 */
public class DialogUtils {
    public static final DialogUtils INSTANCE = new DialogUtils();

    /**
     * COLOR_NAMES and COLORS are parallel arrays: tapped index which reads COLORS[which]. Both
     * must keep the same length and order.
     */
    private static final String[] COLOR_NAMES = {"Black", "White", "Red", "Green", "Blue", "Yellow", "Magenta", "Cyan"};
    private static final int[] COLORS = {Color.BLACK, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN};
    private static final String[] FONT_FAMILIES = {"sans-serif", "sans-serif-light", "sans-serif-condensed",
            "sans-serif-medium", "serif", "monospace", "casual", "cursive", "sans-serif-smallcaps"};

    public void showAlert(Context context, String message) {
        // A null listener on OK only closes the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }

    /**
     * Colours the text view, or the paint when the text view is null.
     */
    public void showColorPicker(Context context, final TextView textView, final Paint paint) {
        new AlertDialog.Builder(context).setTitle("Choose a colour")
                .setItems(COLOR_NAMES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Applied when an item is tapped. If textView is null, paint must be
                        // non-null.
                        if (textView != null) textView.setTextColor(COLORS[which]);
                        else paint.setColor(COLORS[which]);
                    }
                }).show();
    }

    /**
     * Sets the chosen one of the machine's font families on the text view.
     */
    public void showFontPicker(Context context, final TextView textView) {
        new AlertDialog.Builder(context).setTitle("Choose a font")
                .setItems(FONT_FAMILIES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Typeface.create looks the family up by its name, in NORMAL style.
                        textView.setTypeface(Typeface.create(FONT_FAMILIES[which], Typeface.NORMAL));
                    }
                }).show();
    }
}
