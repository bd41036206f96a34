/*
 * Small static helpers for lists, version comparison, date and number display, image URLs,
 * downsampled bitmap loading, screen size and double-click filtering. The only state is the time
 * of the last accepted click, shared by every caller of isFastDoubleClick.
 */
package com.ixrera.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixrera.net.NetClient;
import com.ixrera.net.NetRequest;

import java.text.DecimalFormat;
import java.util.List;

public class Util {

	/**
	 * Time in ms of the last click accepted by isFastDoubleClick. It is shared app-wide.
	 */
	private static long lastClickTime;

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 把新取到的一页数据加到已有数据后面，返回合并后的列表
	 */
	public static <T> List<T> addDatas(List<T> newDatas, List<T> datas) {
		if (newDatas != null) {
			// Appends into datas itself and returns that same list, so datas must not be null.
			datas.addAll(newDatas);
		}
		return datas;
	}

	/**
	 * 比较两个版本号，按点分段逐段比数字（每段取开头的数字，缺的段算0），例如 "1.10" 比 "1.9" 新；a 较新时为正
	 */
	public static int compareVersion(String a, String b) {
		String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			// replaceAll cuts a segment at its first non-digit, so "3beta" becomes "3". The "0"
			// prefix makes an empty result parse as 0. In "1.10" against "1.9", the second
			// segments compare 10 with 9, giving a positive result.
			int c = Long.compare(i < x.length ? Long.parseLong("0" + x[i].replaceAll("\\D.*", "")) : 0,
					i < y.length ? Long.parseLong("0" + y[i].replaceAll("\\D.*", "")) : 0);
			if (c != 0)
				return c;
		}
		return 0;
	}

	/**
	 * 时间显示到分钟，例如 "2015-03-02 08:30:00" 显示为 "2015-03-02 08:30"
	 */
	public static String printDate(String date) {
		if (date == null) {
			return "";
		}
		// A ':' at index 16 means seconds follow "yyyy-MM-dd HH:mm", so they are cut. Any other
		// string is returned unchanged.
		if (date.length() > 16 && date.charAt(16) == ':') {
			return date.substring(0, 16);
		}
		return date;
	}

	/**
	 * 数字显示，去掉多余的0，例如 2.0 显示为 "2"，2.50 显示为 "2.5"
	 */
	public static String printnumber(float number) {
		// Keeps at most two decimals, rounding any further digits.
		return new DecimalFormat("0.##").format(number);
	}

	/**
	 * 服务器上图片的地址
	 */
	public static String getImgUrl(String path) {
		return NetClient.URL + NetRequest.IMAGE_DOWNING.uri + "?path=" + path;
	}

	/**
	 * 按所需宽高缩小取样读取图片，读不到时返回 null
	 */
	public static Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image's width and height, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int inSampleSize = 1;
		// The sample size doubles while the halved image still covers the request. For 4000x3000
		// with 1000x750 requested, it goes 1 to 2 to 4 and stops, decoding at 1000x750.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 一秒内的第二次点击算作重复点击
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		// A rejected click does not move lastClickTime, so the one-second window counts from the
		// last accepted click.
		if (time - lastClickTime < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
