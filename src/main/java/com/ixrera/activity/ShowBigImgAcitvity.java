/*
 * Shows one image file, whose path comes in the path intent extra, in a draggable image view.
 * onCreate records the screen size and decodes the file sampled to that size. initView then gives
 * the bitmap to the view and, if one was decoded, waits for layout to measure the status bar and
 * pass the usable screen area to the view.
 */
package com.ixrera.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.util.Util;
import com.ixrera.view.DragImageView;

public class ShowBigImgAcitvity extends BaseActivity {

	private String path;
	private DragImageView imgview;
	/**
	 * 屏幕的宽度
	 */
	private int window_width, window_height;// 宽度和高度
	private ViewTreeObserver viewTreeObserver;
	/**
	 * 状态栏高度
	 */
	private int state_height;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_showbigimg);
		path = getIntent().getStringExtra("path");
		System.out.println("path" + path);
		window_width = Util.getWidth(this);
		window_height = Util.getHeight(this);
		bitmap = Util.decodeSampledBitmapFromFile(path, Util.getWidth(this),
				Util.getHeight(this));
		System.out.println("bitmap=" + bitmap);
		initView();
	}

	public void initView() {
		System.out.println("bitmap" + bitmap);
		imgview = (DragImageView) findViewById(R.id.imgview);
		imgview.setImageBitmap(bitmap);
		imgview.setmActivity(this);
		if (bitmap != null) {
			viewTreeObserver = imgview.getViewTreeObserver();
			// 计算状态栏的高度
			viewTreeObserver
					.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {

							// 获取状态栏高度
							if (state_height == 0) {
									Rect frame = new Rect();
									getWindow().getDecorView()
											.getWindowVisibleDisplayFrame(
													frame);
									state_height = frame.top;
							
								// Usable height is the screen height minus the status bar, for
								// example 1920 minus 72 gives 1848.
								imgview.setScreen_H(window_height - state_height);
								imgview.setScreen_W(window_width);
							}
						}
					});
		}
	}

	// 对图片的缩放处理
	public static Bitmap getBitmap(Bitmap bitmap, int screenWidth,
			int screenHight) {
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		Log.e("jj", "图片宽度" + w + ",screenWidth=" + screenWidth);
		Matrix matrix = new Matrix();
		float scale = (float) screenWidth / w;
		float heightScale = (float) screenHight / h;

		// 保证图片不变形.
		matrix.postScale(scale, scale);
		// w,h是原图的属性.
		return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
	}

}
