/*
 * An on/off switch drawn from three bitmaps: an on background, an off background and a sliding
 * knob. Each click toggles the state, redraws and tells the listener. The on background sets the
 * view's size, and nothing is drawn until setImageResource has been called.
 */
package com.ixrera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关：点一下切换开/关
 */
public class MySlipSwitch extends View {

	public interface OnSwitchListener {
		void onSwitched(boolean isSwitchOn);
	}

	private Bitmap switchOnBg, switchOffBg, slipBtn;
	private boolean isSwitchOn;
	private OnSwitchListener onSwitchListener;

	public MySlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The view must be clickable for performClick and accessibility clicks to work.
		setClickable(true);
	}

	/**
	 * @param switchOnBg 开时背景
	 * @param switchOffBg 关时背景
	 * @param slipBtn 滑块
	 */
	public void setImageResource(int switchOnBg, int switchOffBg, int slipBtn) {
		this.switchOnBg = BitmapFactory.decodeResource(getResources(), switchOnBg);
		this.switchOffBg = BitmapFactory.decodeResource(getResources(), switchOffBg);
		this.slipBtn = BitmapFactory.decodeResource(getResources(), slipBtn);
		// The measured size comes from the bitmap, so a new layout is needed as well as a redraw.
		requestLayout();
		invalidate();
	}

	public void setSwitchState(boolean switchState) {
		// Changes the state without calling the listener.
		isSwitchOn = switchState;
		invalidate();
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		onSwitchListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The view takes the exact size of the on background and ignores the parent's measure
		// specs.
		if (switchOnBg != null) {
			setMeasuredDimension(switchOnBg.getWidth(), switchOnBg.getHeight());
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (switchOnBg == null) {
			return;
		}
		canvas.drawBitmap(isSwitchOn ? switchOnBg : switchOffBg, 0, 0, null);
		// The knob sits at the right edge when on and at the left when off. With a 100 px
		// background and a 40 px knob, the on position is 60.
		float left = isSwitchOn ? switchOnBg.getWidth() - slipBtn.getWidth() : 0;
		canvas.drawBitmap(slipBtn, left, (switchOnBg.getHeight() - slipBtn.getHeight()) / 2f, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any finger lift toggles, without tracking a slide. Returning true keeps the following
		// events of the gesture coming, including the lift.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			performClick();
		}
		return true;
	}

	@Override
	public boolean performClick() {
		// The state is flipped before the listener runs, so the listener gets the new state.
		isSwitchOn = !isSwitchOn;
		invalidate();
		if (onSwitchListener != null) {
			onSwitchListener.onSwitched(isSwitchOn);
		}
		return super.performClick();
	}
}
