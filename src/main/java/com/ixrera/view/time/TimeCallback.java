/*
 * A callback that receives the selected time as a string.
 */
package com.ixrera.view.time;

/**
 * 时间选择结果回调
 */
public interface TimeCallback {
	void printTime(String time);
}
