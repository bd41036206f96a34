/*
 * Runs the signing verification step for one waybill. It asks the server to send a code for the
 * waybill number from the intent, and lets the user resend the code or submit it. Once the server
 * accepts the code, it opens the signing page. A 120-second countdown gates the resend button, and
 * the request result arrives through onHttpSuccess.
 */
package com.ixrera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixrera.BaseActivity;
import com.ixrera.R;
import com.ixrera.net.NetRequest;

public class WaybillSignMsgActivity extends BaseActivity {

	private String waybliiNo;
	private EditText mobileEt, messageEt;
	private Button sendBtn, nextBtn;
	private MyCount mc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyView(R.layout.activity_waybill_signmessage);
		waybliiNo = getIntent().getStringExtra("waybill");
		getNetClient().reqGetWaybillVarifycode(waybliiNo, getUid());
		// This counts 120000 ms in 1000 ms ticks; onTick does nothing, so only onFinish has an
		// effect.
		mc = new MyCount(1000 * 120, 1000);
		mc.start();
		initViews();
	}

	private void initViews() {
		// 初始化视图控件

		messageEt = (EditText) findViewById(R.id.signcode_input_et);
		sendBtn = (Button) findViewById(R.id.signcode_resend_btn);
		nextBtn = (Button) findViewById(R.id.signcode_next_btn);
		sendBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.signcode_resend_btn:
			// 重新发送信息
			getNetClient().reqGetWaybillVarifycode(waybliiNo, getUid());
			// Calling start on the running timer begins the full 120 s again, and the button stays
			// disabled until onFinish.
			mc.start();
			sendBtn.setEnabled(false);
			break;
		case R.id.signcode_next_btn:
			// 确定按钮事件

			if (TextUtils.isEmpty(messageEt.getText())) {
				showToast("请输入验证码");
				return;
			}
			getNetClient().reqVariWaybillVarifycode(waybliiNo, getUid(),
					messageEt.getText().toString());
			break;
		default:
			break;
		}
	}

	/**
	 * 重发按钮倒计时, 结束后重新启用重发按钮
	 * */
	public class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

			sendBtn.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
		}

	}

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		switch (request) {
		case WAYBILL_CHECKCODE:
			// 验证码校验通过, 进入签收页面
			Intent intent = new Intent(myApp, WaybillSginActivity.class);
			intent.putExtra("waybillNo", waybliiNo);
			startActivity(intent);
			finish();
			mc.cancel();

			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A page left before the code is verified stops its countdown too.
		mc.cancel();
	}
}
