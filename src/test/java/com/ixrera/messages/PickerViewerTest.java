/*
 * Robolectric tests for three small helpers: the region picker screen, the big-image viewer with
 * its drag-and-zoom view, and the phone and ID number patterns. pick builds a fresh RegionActivity
 * for each call, taps one name per level, and reads back the serialized Region from the activity's
 * result. touch builds raw MotionEvents from x,y pairs and values reads the view's image matrix,
 * so each gesture can be checked as a change in translation or scale.
 */
package com.ixrera.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ListView;

import com.ixrera.R;
import com.ixrera.activity.RegionActivity;
import com.ixrera.activity.ShowBigImgAcitvity;
import com.ixrera.entity.Region;
import com.ixrera.util.PatternUtil;
import com.ixrera.view.DragImageView;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PickerViewerTest {
	/** Taps the named regions in turn and returns the region handed back to the caller. */
	private static Region pick(String... names) {
		// A fresh activity per call means each pick starts again from the top level of regions.
		Activity a = Robolectric.buildActivity(RegionActivity.class, new Intent()).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.region_lv);
		for (String name : names) {
			int i = 0;
			// The scan has no upper bound, so every name passed in must appear among the rows the
			// previous tap left showing.
			while (!name.equals(lv.getAdapter().getItem(i).toString()))
				i++;
			// Position and id are both i and no row view is passed; each click moves the list one
			// level deeper.
			lv.performItemClick(null, i, i);
		}
		// The activity must have set RESULT_OK by the last tap, and the result intent carries the
		// chosen Region as a Serializable under "region".
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		return (Region) shadowOf(a).getResultIntent().getSerializableExtra("region");
	}

	@Test
	public void regionsEndAtADistrictOrWhereNoNextLevelIs() {
		Region r = pick("四川", "成都市", "锦江区");
		assertEquals("cn-sc-chengdu-jinjiang 四川成都市锦江区", r.id + " " + r.getDetailsname());
		assertEquals("重庆重庆市渝中区", pick("重庆", "重庆市", "渝中区").getDetailsname()); // 重庆市 is level 3 but goes on
		assertEquals("广东东莞市", pick("广东", "东莞市").getDetailsname()); // a city without districts
	}

	/**
	 * The number of pointers is half the number of floats, so (100, 100) gives one pointer and
	 * (100, 100, 200, 100) gives two with ids 0 and 1.
	 */
	private static MotionEvent touch(int action, float... xy) {
		MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < pc.length; i++) {
			pc[i] = new MotionEvent.PointerCoords();
			pc[i].x = xy[2 * i];
			pc[i].y = xy[2 * i + 1];
		}
		// Down and event times are zero, meta state is zero, precision is 1 on both axes, and
		// device, edge flags, source and flags are all zero.
		return MotionEvent.obtain(0, 0, action, pc.length, new int[] { 0, 1 }, pc, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * Copies the 3x3 image matrix into nine floats so tests can index them with the Matrix
	 * constants.
	 */
	private static float[] values(DragImageView v) {
		float[] m = new float[9];
		v.getImageMatrix().getValues(m);
		return m;
	}

	@Test
	public void bigImageIsShownDraggedAndZoomed() throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.png");
		// Writes a 400x300 RGB PNG into the app cache so the viewer can load it from the "path"
		// extra.
		ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", f);
		Activity a = Robolectric.buildActivity(ShowBigImgAcitvity.class,
				new Intent().putExtra("path", f.getPath())).setup().get();
		DragImageView v = (DragImageView) a.findViewById(R.id.imgview);
		assertEquals(400, ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth());
		float[] m0 = values(v);

		// A single-finger drag from (100, 100) to (150, 130) should shift the image by 50 in x and
		// 30 in y.
		v.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		v.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 150, 130));
		v.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 150, 130));
		float[] m1 = values(v);
		assertEquals(m0[Matrix.MTRANS_X] + 50, m1[Matrix.MTRANS_X], 0.01);
		assertEquals(m0[Matrix.MTRANS_Y] + 30, m1[Matrix.MTRANS_Y], 0.01);

		v.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
		// The pointer index 1 is packed into the action bits, which marks this as the second
		// finger going down.
		v.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100));
		// The fingers move from 100 apart to 200 apart, so the expected scale factor is 200 / 100
		// = 2.
		v.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
		assertEquals(m1[Matrix.MSCALE_X] * 2, values(v)[Matrix.MSCALE_X], 0.01);
	}

	@Test
	public void mobilePhoneAndIdNumberPatterns() {
		// Only the leading digits differ between the first two numbers, so the test expects the
		// mobile check to depend on the prefix.
		assertTrue(PatternUtil.ismobileNo("13800000001"));
		assertFalse(PatternUtil.ismobileNo("12800000001"));
		assertTrue(PatternUtil.isphoneNo("021-62345678"));
		assertTrue(PatternUtil.isphoneNo("13800000001"));
		// The phone check is expected to reject a bare eight-digit number that has no area code.
		assertFalse(PatternUtil.isphoneNo("62345678"));
		assertTrue(PatternUtil.isidNo("11010519491231002x"));
		// This 18-character number differs from the accepted one only in its last character, so
		// the test expects that character to be checked and not just the format; the 15-digit form
		// below is also accepted.
		assertFalse(PatternUtil.isidNo("110105194912310021"));
		assertTrue(PatternUtil.isidNo("110105491231002"));
	}
}
