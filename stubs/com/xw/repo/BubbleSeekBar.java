// Replacement for BubbleSeekBar (com.xw.repo, not served): a plain SeekBar without the bubble, whose
// position maps onto the float range set through its config builder and is reported to the listener.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Maps the SeekBar's 0–100 steps linearly onto min..max, set through the config builder; every
 * change reports the rounded and float value, and a touch release reports ActionUp then Finally.
 */
public class BubbleSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
    private static final int STEPS = 100;
    float min = 0f, max = 100f;
    private OnProgressChangedListener listener;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(STEPS);
        setOnSeekBarChangeListener(this);
    }

    public BubbleConfigBuilder getConfigBuilder() {
        return new BubbleConfigBuilder(this);
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    private float progressFloat() {
        return min + (max - min) * getProgress() / STEPS;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) listener.onProgressChanged(this, Math.round(progressFloat()), progressFloat());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener == null) return;
        listener.getProgressOnActionUp(this, Math.round(progressFloat()), progressFloat());
        listener.getProgressOnFinally(this, Math.round(progressFloat()), progressFloat());
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);
    }
}
