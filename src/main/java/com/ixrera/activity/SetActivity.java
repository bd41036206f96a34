/*
 * Sets up the settings screen with two slip switches, giving each the same three drawables and
 * starting both in the on state. Only the push switch reacts to a change, by showing a short
 * toast; the location switch's listener is empty.
 */
package com.ixrera.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.view.MySlipSwitch;

public class SetActivity extends BaseActivity{
	private MySlipSwitch switchLocation;
	private MySlipSwitch switchPush;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_set);
		initView();
	}

	private void initView() {
		switchLocation = (MySlipSwitch) findViewById(R.id.loction_myslipswitch);
		switchPush = (MySlipSwitch) findViewById(R.id.push_myslipswitch);

		switchLocation.setImageResource(R.drawable.ios_bg_w, R.drawable.ios_bg_g, R.drawable.ios);
		// Each time the screen is created, both switches start on, since nothing here reads a
		// saved value.
		switchLocation.setSwitchState(true);
		switchPush.setImageResource(R.drawable.ios_bg_w, R.drawable.ios_bg_g, R.drawable.ios);
		switchPush.setSwitchState(true);

		switchLocation.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {
			@Override
			public void onSwitched(boolean isSwitchOn) {
			}
		});
		switchPush.setOnSwitchListener(new MySlipSwitch.OnSwitchListener() {
			@Override
			public void onSwitched(boolean isSwitchOn) {
				// The toast's text follows the switch's new state.
				if (isSwitchOn) {
					Toast.makeText(SetActivity.this, "开关已经开启", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(SetActivity.this, "开关已经关闭", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

}
