/*
 * Hosts one message list fragment and toggles its mode from the right button, using the button's
 * label as the state. A "删除" label calls deleteItem and switches to "完成"; any other label calls
 * resetType and switches back.
 */
package com.ixrera.activity;

import android.os.Bundle;
import android.view.View;

import com.ixrera.BaseActivity;
import com.ixrera.fragment.MessageCenterErrorFragment;

/**
 * 消息中心，右上按钮切换删除模式
 */
public class MessageCenterActivity extends BaseActivity {

	/**
	 * Created together with the activity, so both onClick branches act on the same fragment
	 * instance.
	 */
	private MessageCenterErrorFragment fragment = new MessageCenterErrorFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleText("消息中心");
		setRightText("删除");
		replaceFragment(fragment);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == rightTv) {
			if (rightTv.getText().toString().equals("删除")) {
				fragment.deleteItem();
				setRightText("完成");
			} else {
				fragment.resetType();
				setRightText("删除");
			}
		}
	}
}
