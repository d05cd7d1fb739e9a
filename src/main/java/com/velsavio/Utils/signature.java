/*
 * Keeps two parallel lists, paths and paints, and onDraw draws path i with paint i. ACTION_DOWN
 * starts a new path and snapshots mPaint. Move and up events extend only the last path with
 * straight segments, so both lists always have the same length. clear empties both and redraws.
 */
package com.velsavio.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing surface for AddSignature: each finger stroke becomes a path. A stroke takes a copy of
 * mPaint when it starts, so a colour picked later changes only the strokes drawn after it.
 */
public class signature extends View {
    /**
     * Public so callers can change the colour or width of strokes that start later.
     */
    public Paint mPaint;
    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();

    public signature(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    /** Wipes every stroke drawn so far. */
    public void clear() {
        paths.clear();
        paints.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Path path = new Path();
                path.moveTo(x, y);
                paths.add(path);
                // The copy taken here fixes this stroke's look; later changes to mPaint do not
                // affect it.
                paints.add(new Paint(mPaint));
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Handles a move or up with no path, such as after clear; returning false declines
                // the event.
                if (paths.isEmpty()) return false;
                // Joins the current touch points with straight lines; historical points batched in
                // a move event are not used.
                paths.get(paths.size() - 1).lineTo(x, y);
                break;
            default:
                // Other actions, such as ACTION_CANCEL or a second pointer, return false and cause
                // no redraw.
                return false;
        }
        invalidate();
        return true;
    }
}
