/*
 * Keeps two rectangles in view coordinates: image, where the bitmap is drawn, and frame, the crop
 * rectangle. fit() resets both whenever the bitmap or the view size changes. onTouchEvent reshapes
 * frame inside image, and getCroppedBitmap maps frame back to bitmap pixels using image's scale.
 * getCroppedBitmap needs a bitmap set and a laid-out view.
 */
package com.velsavio.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted in the view with a crop frame over it. Dragging near an edge or corner
 * moves that edge or corner, dragging inside moves the whole frame; the frame stays on the photo.
 */
public class CropView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF image = new RectF(), frame = new RectF();
    /**
     * The 24dp grab distance around each edge. It also sets the corner circle radius (touch/3) and
     * the minimum frame size (2*touch).
     */
    private final float touch = 24 * getResources().getDisplayMetrics().density;
    private Bitmap bitmap;
    /**
     * The edges the current drag moves, chosen on ACTION_DOWN. All four set means the whole frame
     * moves.
     */
    private boolean dragLeft, dragTop, dragRight, dragBottom;
    /**
     * The previous touch point, so each ACTION_MOVE applies only the change since the last event.
     */
    private float lastX, lastY;

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    /**
     * Shows the bitmap with the frame around all of it.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        fit();
        invalidate();
    }

    /**
     * Returns the part of the bitmap inside the frame.
     */
    public Bitmap getCroppedBitmap() {
        // fit scales the bitmap uniformly, so one factor serves both axes. For example, a
        // 2000-px-wide bitmap drawn 1000 px wide gives a scale of 2.
        float scale = bitmap.getWidth() / image.width();
        int x = Math.max(0, Math.round((frame.left - image.left) * scale));
        int y = Math.max(0, Math.round((frame.top - image.top) * scale));
        // max and min keep the rectangle inside the bitmap despite rounding; at least 1 pixel each
        // way is passed because createBitmap rejects zero sizes.
        int w = Math.min(bitmap.getWidth() - x, Math.round(frame.width() * scale));
        int h = Math.min(bitmap.getHeight() - y, Math.round(frame.height() * scale));
        return Bitmap.createBitmap(bitmap, x, y, Math.max(1, w), Math.max(1, h));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // fit puts the frame back around the whole image, so a size change drops the user's crop.
        fit();
    }

    /* Centres the bitmap at the largest size that fits, and puts the frame around it */
    private void fit() {
        // Before layout the width is 0; onSizeChanged calls fit again once the view is sized.
        if (bitmap == null || getWidth() == 0) return;
        // Takes the smaller ratio so the whole bitmap fits. A 1080x1500 view with a 2000x1000
        // bitmap gives s = min(0.54, 1.5) = 0.54. The bitmap is drawn 1080x540, with its top at
        // (1500-540)/2 = 480.
        float s = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        float w = bitmap.getWidth() * s, h = bitmap.getHeight() * s;
        image.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        frame.set(image);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        // A null source rectangle draws the whole bitmap scaled into image.
        canvas.drawBitmap(bitmap, null, image, null);
        canvas.drawRect(frame, paint);
        canvas.drawCircle(frame.left, frame.top, touch / 3, paint);
        canvas.drawCircle(frame.right, frame.top, touch / 3, paint);
        canvas.drawCircle(frame.left, frame.bottom, touch / 3, paint);
        canvas.drawCircle(frame.right, frame.bottom, touch / 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            RectF reach = new RectF(frame);
            reach.inset(-touch, -touch);
            // Returning false on a down outside the grab reach means this view gets no further
            // events of that gesture.
            if (bitmap == null || !reach.contains(x, y)) return false;
            // The horizontal and vertical tests are independent, so near a corner one side and one
            // of top/bottom are both set. Right is tested only when left is not grabbed, and
            // bottom only when top is not.
            dragLeft = Math.abs(x - frame.left) < touch;
            dragRight = !dragLeft && Math.abs(x - frame.right) < touch;
            dragTop = Math.abs(y - frame.top) < touch;
            dragBottom = !dragTop && Math.abs(y - frame.bottom) < touch;
            // Away from the edges: all four move, which moves the frame
            if (!dragLeft && !dragRight && !dragTop && !dragBottom) {
                dragLeft = dragRight = dragTop = dragBottom = true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // min keeps the frame at least 2*touch wide and tall.
            float dx = x - lastX, dy = y - lastY, min = 2 * touch;
            if (dragLeft && dragRight) {
                // The shift is clamped so the frame stays inside image. If the frame is 10 px from
                // image's left and dx is -30, it moves only -10.
                frame.offset(clamp(dx, image.left - frame.left, image.right - frame.right),
                        clamp(dy, image.top - frame.top, image.bottom - frame.bottom));
            } else {
                // Each edge is clamped between the image border and the opposite edge less min.
                if (dragLeft) frame.left = clamp(frame.left + dx, image.left, frame.right - min);
                if (dragRight) frame.right = clamp(frame.right + dx, frame.left + min, image.right);
                if (dragTop) frame.top = clamp(frame.top + dy, image.top, frame.bottom - min);
                if (dragBottom) frame.bottom = clamp(frame.bottom + dy, frame.top + min, image.bottom);
            }
            invalidate();
        }
        // Stored on every event, including the down, so the first move measures from the
        // touch-down point.
        lastX = x;
        lastY = y;
        return true;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
