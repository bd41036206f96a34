/*
 * Speaks a text with the iFlytek cloud synthesizer each time the service is started. onCreate
 * builds the synthesizer and reads the voice lists and the com.iflytek.setting preferences. Each
 * onStartCommand reapplies the parameters through setParam and speaks the intent's text extra.
 * onDestroy stops speech and releases the synthesizer. PushServiceCallBack starts this service for
 * each incoming EMSMessage.
 */
package com.ixrera.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ixrera.R;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;

public class SppechService extends Service {
	// 语音合成对象
	private SpeechSynthesizer mTts;

	private static String TAG = "TtsDemo";
	// 默认发音人
	private String voicer = "xiaoyan";
	private String[] cloudVoicersEntries;
	private String[] cloudVoicersValue;

	private Toast mToast;
	private RadioGroup mRadioGroup;
	private SharedPreferences mSharedPreferences;
	// 缓冲进度
	private int mPercentForBuffering = 0;
	// 播放进度
	private int mPercentForPlaying = 0;

	// 引擎类型
	private String mEngineType = "cloud";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	 SpeechUtility.getUtility().checkServiceInstalled();
		// 初始化合成对象
		mTts = SpeechSynthesizer.createSynthesizer(this, mTtsInitListener);
		// 云端发音人名称列表
		cloudVoicersEntries = getResources().getStringArray(R.array.voicer_cloud_entries);
		cloudVoicersValue = getResources().getStringArray(R.array.voicer_cloud_values);
		mSharedPreferences = getSharedPreferences("com.iflytek.setting", MODE_PRIVATE);
		// Forces the cloud branch of setParam for the lifetime of this service.
		mEngineType = "cloud";
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stopping first ends any speech in progress before destroy frees the synthesizer, so no
		// playback outlives the service.
		mTts.stopSpeaking();
		mTts.destroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		System.out.println("语音服务测试");
		// text stays empty if intent is null, because the call below throws and the exception is
		// caught. If the extra is merely missing, getStringExtra returns null instead.
		String text = "";
		try {
			 text = intent.getStringExtra("text");
		} catch (Exception e) {
		}
		// The parameters are reset and set again before every utterance, so preference changes
		// take effect on the next message.
		setParam();
		mTts.startSpeaking(text,mTtsListener);
		return super.onStartCommand(intent, flags, startId);
	}
	/**
	 * When the preferences hold no value, speed, pitch and volume default to 50 and the stream
	 * type to 3, all passed as strings.
	 */
	private void setParam() {
		// 清空参数
		mTts.setParameter("params", null);
		// 根据合成引擎设置相应参数
		if (mEngineType.equals("cloud")) {
			// 设置在线合成发音人
			mTts.setParameter("engine_type", "cloud");
			// voicer is fixed to xiaoyan, and the cloud voice lists loaded in onCreate are not
			// consulted when choosing it.
			mTts.setParameter("voice_name", voicer);
			// 设置合成语速
			mTts.setParameter("speed", mSharedPreferences.getString("speed_preference", "50"));
			// 设置合成音调
			mTts.setParameter("pitch", mSharedPreferences.getString("pitch_preference", "50"));
			// 设置合成音量
			mTts.setParameter("volume", mSharedPreferences.getString("volume_preference", "50"));
			// 设置播放器音频流类型
			mTts.setParameter("stream_type", mSharedPreferences.getString("stream_preference", "3"));
		} else {
			mTts.setParameter("engine_type", "local");
			// 设置本地合成发音人为空
			mTts.setParameter("voice_name", "");
		}
	}
	/**
	 * 初始化监听。
	 */
	private InitListener mTtsInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d(TAG, "InitListener init() code = " + code);
			// A non-zero code means initialization failed, but it is only logged, and later
			// startSpeaking calls still go to mTts.
			if (code != 0) {
				Log.e(TAG, "error code = " + code);
			}
		}
	};

	/**
	 * 合成回调监听。
	 */
	private SynthesizerListener mTtsListener = new SynthesizerListener() {
		@Override
		public void onSpeakBegin() {
		}

		@Override
		public void onSpeakPaused() {
		}

		@Override
		public void onSpeakResumed() {
		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos, String info) {
			// 合成进度
			mPercentForBuffering = percent;
		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			// 播放进度
			mPercentForPlaying = percent;
			
		}

		@Override
		public void onCompleted(SpeechError error) {
			
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};

}
