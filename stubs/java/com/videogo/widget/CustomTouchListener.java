// Stand-in for the camera cloud SDK's video touch helper (com.videogo.widget.CustomTouchListener): pinch zoom, drag and taps.
package com.videogo.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/** Drag directions passed to canDrag/onDrag/onEnd: 0 left, 1 right, 2 up, 3 down. */
public abstract class CustomTouchListener implements View.OnTouchListener {
    private float maxScale = 4;
    private CustomRect original;
    private float scale = 1;
    private int direction;
    private GestureDetector gestures;
    private ScaleGestureDetector scaler;

    public abstract boolean canZoom(float scale);

    public abstract void onZoom(float scale);

    public abstract boolean canDrag(int direction);

    public abstract void onDrag(int direction, float xDistance, float yDistance);

    public abstract void onEnd(int direction);

    public abstract void onSingleClick();

    public abstract void onDoubleClick(View view, MotionEvent event);

    public abstract void onZoomChange(float scale, CustomRect oRect, CustomRect curRect);

    /** Zoom limit and the area (in view pixels) the picture fills at scale 1. */
    public void setSacaleRect(float maxScale, int left, int top, int right, int bottom) {
        this.maxScale = maxScale;
        original = new CustomRect(left, top, right, bottom);
    }

    @Override
    public boolean onTouch(final View view, MotionEvent event) {
        if (gestures == null) {
            gestures = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    onSingleClick();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    onDoubleClick(view, e);
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                    if (e2.getPointerCount() > 1) {
                        return false;
                    }
                    direction = Math.abs(dx) > Math.abs(dy) ? (dx > 0 ? 0 : 1) : (dy > 0 ? 2 : 3);
                    if (canDrag(direction)) {
                        onDrag(direction, -dx, -dy);
                    }
                    return true;
                }
            });
            scaler = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float next = Math.max(1, Math.min(maxScale, scale * detector.getScaleFactor()));
                    if (!canZoom(next)) {
                        return false;
                    }
                    scale = next;
                    onZoom(scale);
                    CustomRect o = original != null ? original : new CustomRect(0, 0, view.getWidth(), view.getHeight());
                    float fx = detector.getFocusX();
                    float fy = detector.getFocusY();
                    CustomRect current = new CustomRect(fx - (fx - o.left) * scale, fy - (fy - o.top) * scale,
                            fx + (o.right - fx) * scale, fy + (o.bottom - fy) * scale);
                    onZoomChange(scale, o, current);
                    return true;
                }
            });
        }
        scaler.onTouchEvent(event);
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            onEnd(direction);
        }
        return true;
    }
}
