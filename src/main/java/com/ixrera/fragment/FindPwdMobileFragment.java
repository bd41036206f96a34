/*
 * Runs the phone-verification step of password recovery: input is checked before any call to the
 * network client, and the results return through onHttpSuccess. A REGISTER_VALIDATION success
 * starts a 120-second resend countdown on a Timer whose task hops to the UI thread. A
 * REGISTER_VERIFYCODE success leaves the number and code in static fields of RegisterActivityEgt
 * and swaps in ForgetPwdSetFragment.
 */
package com.ixrera.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrera.BaseFragment;
import com.ixrera.R;
import com.ixrera.activity.RegisterActivityEgt;
import com.ixrera.net.NetRequest;
import com.ixrera.util.PatternUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @description 找回密码-验证手机Fragment
 */
@SuppressLint("NewApi")
public class FindPwdMobileFragment extends BaseFragment implements View.OnClickListener {
	private String mobile;
	private String verficationCode;
	private EditText mobileEt;
	private EditText verficationCodeEt;
	/**
	 * Seconds left before resending is allowed; counts from 120 down to 0 and is set back to 120
	 * when a countdown starts or ends.
	 */
	private int recLen = 120;// 定时器倒计时
	private TextView tv1, tv2;
	private Button sendBtn;
	private TimerTask task;
	private Timer timer;
	private View topView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_egt_registermobie, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		tv1 = (TextView) activity.findViewById(R.id.tv1);
		tv2 = (TextView) activity.findViewById(R.id.tv2);
		topView = activity.findViewById(R.id.topview);
		activity.findViewById(R.id.next).setOnClickListener(this);
		mobileEt = (EditText) activity.findViewById(R.id.mobile);
		verficationCodeEt = (EditText) activity.findViewById(R.id.verfication);
		sendBtn = (Button) activity.findViewById(R.id.getverfication);
		sendBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.next:
			mobile = mobileEt.getText().toString();
			verficationCode = verficationCodeEt.getText().toString();
			// Checks run in order and only the first failure is shown: empty number, empty code,
			// then number format.
			if (TextUtils.isEmpty(mobileEt.getText())) {
				activity.showToast("手机号码不能为空");
			} else if (TextUtils.isEmpty(verficationCodeEt.getText())) {
				activity.showToast("验证码不能为空");
			} else if(!PatternUtil.ismobileNo(mobile)){
				activity.showToast("请输入正确的手机号码");
			} else {
				getNetClient().reqVarifycode(mobile, verficationCode);
			}
			break;
		case R.id.getverfication:
			mobile = mobileEt.getText().toString();
			if (TextUtils.isEmpty(mobileEt.getText())) {
				activity.showToast("手机号码不能为空");
			} else if(!PatternUtil.ismobileNo(mobile)){
				activity.showToast("请输入正确的手机号码");
			} else {
				getNetClient().reqGetverifyCode(mobile, 5);
			}
			break;

		default:
			break;
		}
	}
	

	@Override
	protected void onHttpSuccess(NetRequest request, Object obj) {
		super.onHttpSuccess(request, obj);
		switch (request) {
		case REGISTER_VALIDATION:
			tv1.setBackground(activity.getResources().getDrawable(R.drawable.reg1_g));
			tv2.setBackground(activity.getResources().getDrawable(R.drawable.reg2_b));
			sendBtn.setText("120秒可重发");
			sendBtn.setEnabled(false);
			getTask();
			if (timer != null)
				timer.cancel(); // a second success replaces the running countdown
			// Needed because a replaced countdown may have stopped partway, leaving recLen below
			// 120.
			recLen = 120;
			timer = new Timer();
			// First tick after one second, then one per second; from 120 the button reads 119 on
			// the first tick and is re-enabled on the 120th.
			timer.schedule(task, 1000, 1000);
			break;
		case REGISTER_VERIFYCODE:
			// These fields hold whatever the most recent clicks read from the inputs, and
			// ForgetPwdSetFragment sends them along with the new password.
			RegisterActivityEgt.mobile = mobile;
			RegisterActivityEgt.verifyCode = verficationCode;
			activity.replaceFragment(new ForgetPwdSetFragment());
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (timer != null)
			timer.cancel();
	}

	/**
	 * Builds a fresh TimerTask into the task field, since a java.util.TimerTask cannot be
	 * scheduled a second time.
	 */
	public void getTask() {
		task = new TimerTask() {
			@Override
			public void run() {
				// Timer runs its tasks on a background thread, so each tick's counter and button
				// changes are posted to the UI thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						recLen--;
						sendBtn.setText(recLen + "秒可重发");
						if (recLen <= 0) {
							timer.cancel();
							sendBtn.setEnabled(true);
							sendBtn.setText("重新发送");
							task.cancel();
							recLen = 120;
						}
					}
				});
			}
		};
	}
}
