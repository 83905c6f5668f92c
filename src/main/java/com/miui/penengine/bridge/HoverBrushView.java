/*
 * Draws a brush bitmap under a hovering stylus in a full-size transparent overlay, added on top of
 * the anchor view's ViewGroup parent. Hover events record the pointer position and invalidate.
 * onDraw then rotates by postureDegree, scales by brushCoefficient and centres the bitmap there.
 * Nothing is drawn or tracked until setHoverBrush supplies a bitmap, and release detaches the view
 * and recycles the bitmap.
 */
package com.miui.penengine.bridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import com.miui.penengine.geometry.PenLog;

/**
 * <p>Description  : 悬浮笔笔刷View.</p>
 */
public class HoverBrushView extends View {

    public final static String TAG = "d";
    public Context context;
    public View anchorView;
    public ViewGroup parentView;
    public Matrix matrix;
    public int postureDegree = 0;
    public Bitmap brushBitmap = null;
    public float brushCoefficient = 1.0f;
    public float touchX;
    public float touchY;

    public HoverBrushView(Context context, View anchorView) {
        super(context);
        this.context = context;
        this.matrix = new Matrix();
        this.anchorView = anchorView;
        attachToAnchor();
    }

    public final void attachToAnchor() {
        final ViewParent p = anchorView.getParent();
        if (p instanceof ViewGroup) {
            parentView = (ViewGroup) p;
            // The add is queued with anchorView.post, so it happens after the constructor returns;
            // if the parent is not a ViewGroup the view is never added.
            anchorView.post(this::addToParent);
        }
    }

    private void addToParent() {
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setLayoutParams(lp);
        setBackgroundColor(Color.WHITE);
        // White with alpha 0 gives a fully transparent background that still spans the parent's
        // area.
        getBackground().setAlpha(0);
        parentView.addView(this);
        bringToFront();
    }

    public void release() {
        // The parent is looked up again because the anchor may have moved since construction; the
        // bitmap is recycled even when removal is skipped.
        final ViewParent p = anchorView.getParent();
        if (p instanceof ViewGroup) {
            parentView = (ViewGroup) p;
            parentView.removeView(this);
        }
        if (brushBitmap != null) {
            brushBitmap.recycle();
            brushBitmap = null;
        }
    }

    public void setBrushCoefficient(float coefficient) {
        this.brushCoefficient = coefficient;
        PenLog.info(TAG, "Brush coefficient = " + this.brushCoefficient);
    }

    public void setPostureDegree(float degree) {
        // The cast truncates toward zero, so 45.9 becomes 45 degrees.
        this.postureDegree = (int) degree;
        PenLog.info(TAG, "Posture degree = " + this.postureDegree);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (brushBitmap == null) {
            return;
        }

        matrix.reset();
        matrix.postRotate(this.postureDegree);
        matrix.postScale(this.brushCoefficient, this.brushCoefficient);
        // A transformed copy is made each frame and recycled after drawing, so brushBitmap itself
        // is never rotated or scaled.
        Bitmap bitmap =
                Bitmap.createBitmap(brushBitmap, 0, 0, brushBitmap.getWidth(),
                        brushBitmap.getHeight(), matrix, true);
        matrix.reset();
        // Centring uses the copy's size: with postureDegree 0, a 40x40 brush at coefficient 1.5
        // becomes 60x60 and is drawn from touchX - 30, touchY - 30; integer division drops the
        // half pixel of odd sizes.
        matrix.postTranslate(this.touchX - bitmap.getWidth() / 2, this.touchY - bitmap.getHeight() / 2);
        canvas.drawBitmap(bitmap, matrix, null);

        bitmap.recycle();
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        if (brushBitmap == null) {
            return super.onHoverEvent(event);
        }

        // Only a stylus at pointer index 0 moves the brush, and the event is still passed on to
        // the superclass.
        if (event.getToolType(0) == MotionEvent.TOOL_TYPE_STYLUS) {
            if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                brushBitmap.eraseColor(Color.TRANSPARENT);
            } else {
                touchX = event.getX();
                touchY = event.getY();
                brushBitmap.eraseColor(Color.parseColor("#FF0000"));
            }
            invalidate();
        }
        return super.onHoverEvent(event);
    }

    public void setHoverBrush(Bitmap bitmap) {
        if (brushBitmap != null) {
            brushBitmap.recycle();
            brushBitmap = null;
        }
        brushBitmap = Bitmap.createBitmap(bitmap);

    }
}
