/*
 * Runs the first registration step, where the user enters a phone number, asks for a verification
 * code, then submits the number and code together. Both buttons check the inputs before calling
 * the net client, and onHttpSuccess handles each reply by its request type. A code reply locks the
 * send button behind a 120-second Timer countdown. A verified reply hands the values to
 * RegisterActivityEgt and shows SetPwdFragmentEgt.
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

@SuppressLint("NewApi")
public class MobileFragmentEgt extends BaseFragment implements View.OnClickListener{
	
	private View topView;
	private TextView tv1,tv2;
	private EditText mobileEt,verficationCodeEt;
	private Button sendBtn;
	private String verficationCode,mobile;
	/**
	 * Seconds left before the send button is enabled again. Each tick lowers it, and every reset
	 * puts it back to 120.
	 */
	private int recLen = 120;
	private Timer timer;
	private TimerTask task;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_egt_registermobie, container, false);
		return view;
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
			// These are kept in fields because the verified reply passes on these exact values,
			// not whatever the boxes hold by the time it arrives.
			mobile = mobileEt.getText().toString();
			verficationCode = verficationCodeEt.getText().toString();
			if(TextUtils.isEmpty(mobileEt.getText())){
				activity.showToast("手机号码不能为空");
				return ;
			}
			else if(TextUtils.isEmpty(verficationCodeEt.getText())){
				activity.showToast("验证码不能为空");
				return ;
			}			
			else if(!PatternUtil.ismobileNo(mobile)){
				activity.showToast("请输入正确的手机号码");
				return ;
			}			
			getNetClient().reqVarifycode(mobile, verficationCode);
			break;

		case R.id.getverfication:
			mobile = mobileEt.getText().toString();
			if(TextUtils.isEmpty(mobileEt.getText())){
				activity.showToast("手机号码不能为空");
				return ;
			}else if(!PatternUtil.ismobileNo(mobile)){
				activity.showToast("请输入正确的手机号码");
				return ;
			}
			getNetClient().reqGetverifyCode(mobile,0);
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
			// A fresh task is built each time because a java.util.Timer cannot schedule a
			// TimerTask that was already scheduled or cancelled.
			getTask();
			if (timer != null)
				timer.cancel(); // a second success replaces the running countdown
			recLen = 120;
			timer = new Timer();
			timer.schedule(task, 1000, 1000);//等待时间一秒，停顿时间一秒  
			break;

		case REGISTER_VERIFYCODE:
			// Static fields carry the verified number and code on to the later registration steps.
			RegisterActivityEgt.mobile = mobile;
			RegisterActivityEgt.verifyCode = verficationCode;
			activity.replaceFragment(new SetPwdFragmentEgt());
			break;
			 
		default:
			break;
		}
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops further ticks from touching the button after the fragment is gone.
		if (timer != null)
			timer.cancel();
	}

	   public void getTask(){
	    	task = new TimerTask() {    
			    @Override    
			    public void run() {  
			    	// Timer ticks run on a background thread, so the button text and state are
			    	// changed on the UI thread.
			    	activity.runOnUiThread(new Runnable(){  
			    		public void run() {    
			    			recLen--;  
			    			sendBtn.setText(recLen + "秒可重发");  
			    			// For example, the first tick shows 119. The 120th tick reaches 0,
			    			// stops the timer, enables the button again and resets recLen for the
			    			// next send.
			    			if(recLen <= 0){    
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
