// Replacement for the text sticker library's TextStickerView (not served): a sticker (see
// lib.sticker.view.StickerView: drag to move, corner handle to resize, controls hidden for a
// capture) whose content is the public text box the user types into.
package com.sticker.text;

import android.content.Context;
import android.graphics.Color;
import android.widget.EditText;

import lib.sticker.view.StickerView;

public class TextStickerView extends StickerView {
    public final EditText textView;

    public TextStickerView(Context context) {
        this(context, new EditText(context));
    }

    private TextStickerView(Context context, EditText textView) {
        super(context, textView);
        this.textView = textView;
        textView.setBackground(null);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(18);
        textView.setHint("Type here");
    }

    /** Also hides the hint and cursor, so a capture shows only the typed text. */
    @Override
    public void setControlsVisibility(boolean visible) {
        super.setControlsVisibility(visible);
        textView.setHint(visible ? "Type here" : null);
        textView.setCursorVisible(visible);
    }
}
