// Replacement for the sticker view library's StickerView (not served): a movable, resizable frame
// around one content view. Drag anywhere to move it; drag the corner handle to resize it. The frame
// and handle show while editing and setControlsVisibility(false) hides them for a capture.
package lib.sticker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class StickerView extends FrameLayout {
    private final Paint controlPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int handleRadius;
    private final int minSize;
    private final int touchSlop;
    private boolean controlsVisible = true;
    private boolean resizing;
    private boolean dragging;
    private float lastX, lastY;

    protected StickerView(Context context, View content) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        handleRadius = (int) (12 * density);
        minSize = 4 * handleRadius;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        controlPaint.setColor(Color.rgb(33, 150, 243));
        controlPaint.setStrokeWidth(2 * density);
        // The padding keeps the content clear of the frame and handle, and stays when they hide.
        setPadding(handleRadius, handleRadius, handleRadius, handleRadius);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Shows or hides the frame and the resize handle; the content always shows. */
    public void setControlsVisibility(boolean visible) {
        controlsVisible = visible;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!controlsVisible) return;
        float r = handleRadius, right = getWidth() - r, bottom = getHeight() - r;
        controlPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(r, r, right, bottom, controlPaint);
        controlPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(right, bottom, r, controlPaint);
    }

    /** A press starts a move, or a resize when it lands on the corner handle. */
    private void start(MotionEvent e) {
        lastX = e.getRawX();
        lastY = e.getRawY();
        resizing = e.getX() >= getWidth() - 2 * handleRadius && e.getY() >= getHeight() - 2 * handleRadius;
        dragging = false;
        setControlsVisibility(true);
    }

    private void track(MotionEvent e) {
        float dx = e.getRawX() - lastX, dy = e.getRawY() - lastY;
        lastX = e.getRawX();
        lastY = e.getRawY();
        if (resizing) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Until the first resize the size is the content's own (wrap_content).
            lp.width = Math.max(minSize, (lp.width >= 0 ? lp.width : getWidth()) + (int) dx);
            lp.height = Math.max(minSize, (lp.height >= 0 ? lp.height : getHeight()) + (int) dy);
            setLayoutParams(lp);
        } else {
            setX(getX() + dx);
            setY(getY() + dy);
        }
    }

    /** Lets a tap reach the content (the text box takes focus); a drag beyond the slop is taken here. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            start(e);
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && (resizing || dragging
                || Math.hypot(e.getRawX() - lastX, e.getRawY() - lastY) > touchSlop)) {
            dragging = true;
            track(e);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) start(e);
        else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) track(e);
        return true;
    }
}
