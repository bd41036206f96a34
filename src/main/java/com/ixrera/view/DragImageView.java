/*
 * An image view that fits its drawable to a given screen size, then moves it with one finger and
 * scales it with two by rewriting the image matrix. Each gesture copies the matrix at its start
 * and recomputes it from that copy on every move.
 */
package com.ixrera.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 可拖动、可两指缩放的图片
 */
public class DragImageView extends ImageView {

	/**
	 * The gesture state: no gesture, a one-finger drag, or a two-finger zoom.
	 */
	private static final int NONE = 0, DRAG = 1, ZOOM = 2;

	private Activity mActivity;
	/**
	 * fitScreen runs only when both are positive, so both must be set after the drawable is set.
	 */
	private int screen_W, screen_H;

	private final Matrix matrix = new Matrix();
	/**
	 * A snapshot taken when the gesture starts. Moves are applied to this snapshot, not to the
	 * last frame, so offsets do not pile up.
	 */
	private final Matrix savedMatrix = new Matrix();
	private final PointF start = new PointF();
	private final PointF mid = new PointF();
	/**
	 * The finger distance when the zoom started.
	 */
	private float oldDist = 1f;
	private int mode = NONE;

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public void setmActivity(Activity activity) {
		mActivity = activity;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
		fitScreen();
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
		fitScreen();
	}

	/**
	 * 图片按屏幕大小居中显示
	 */
	private void fitScreen() {
		Drawable d = getDrawable();
		if (d == null || screen_W <= 0 || screen_H <= 0 || d.getIntrinsicWidth() <= 0
				|| d.getIntrinsicHeight() <= 0) {
			return;
		}
		// Scales by the smaller ratio so that the whole image fits, then centres it. For a
		// 1080x1920 screen and a 540x540 image, the scale is 2 and the offset is (0, 420).
		float scale = Math.min((float) screen_W / d.getIntrinsicWidth(),
				(float) screen_H / d.getIntrinsicHeight());
		matrix.reset();
		matrix.postScale(scale, scale);
		matrix.postTranslate((screen_W - d.getIntrinsicWidth() * scale) / 2,
				(screen_H - d.getIntrinsicHeight() * scale) / 2);
		setImageMatrix(matrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking strips the pointer index, so a second finger's down and up events match the
		// cases below.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(matrix);
			start.set(event.getX(), event.getY());
			mode = DRAG;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			oldDist = spacing(event);
			// Fingers less than 10 px apart do not start a zoom, and the mode stays DRAG.
			if (oldDist > 10f) {
				savedMatrix.set(matrix);
				mid.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
				mode = ZOOM;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				matrix.set(savedMatrix);
				matrix.postTranslate(event.getX() - start.x, event.getY() - start.y);
			} else if (mode == ZOOM) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					matrix.set(savedMatrix);
					// The scale is relative to the distance at zoom start, applied around the
					// midpoint of the two fingers.
					float scale = newDist / oldDist;
					matrix.postScale(scale, scale, mid.x, mid.y);
				}
			}
			setImageMatrix(matrix);
			break;
		case MotionEvent.ACTION_UP:
		// Lifting any finger ends the gesture. Moving again needs a new first-finger down.
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		}
		// Every touch event is consumed, so the parent never gets this view's touches.
		return true;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
