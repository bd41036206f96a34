/*
 * Stand-in for the iFlytek speech SDK's com.iflytek.cloud.SpeechSynthesizer (not served by any
 * registry). Written from its caller service/SppechService. It hands on to Android's TextToSpeech:
 * setParameter keeps "speed", "pitch" and "volume" (0..100, 50 = normal; "params" null clears
 * them), startSpeaking applies them (speech rate and pitch speed/50 and pitch/50, volume/100 as
 * the volume param) and speaks the text, telling the listener on the main thread when speaking
 * begins and when it is done. Text given before the engine is ready is spoken once it is.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

	private final TextToSpeech tts;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final Map<String, String> params = new HashMap<String, String>();
	private final Map<String, SynthesizerListener> listeners = new HashMap<String, SynthesizerListener>();
	private boolean ready;
	private String pendingText;
	private SynthesizerListener pendingListener;
	private int utteranceCount;

	private SpeechSynthesizer(Context context, final InitListener initListener) {
		tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				ready = status == TextToSpeech.SUCCESS;
				if (initListener != null) {
					initListener.onInit(ready ? 0 : status);
				}
				if (ready && pendingText != null) {
					String text = pendingText;
					pendingText = null;
					startSpeaking(text, pendingListener);
				}
			}
		});
		tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
			@Override
			public void onStart(final String utteranceId) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						SynthesizerListener listener = listeners.get(utteranceId);
						if (listener != null) {
							listener.onSpeakBegin();
						}
					}
				});
			}

			@Override
			public void onDone(String utteranceId) {
				finish(utteranceId, null);
			}

			@Override
			public void onError(String utteranceId) {
				finish(utteranceId, new SpeechError(TextToSpeech.ERROR));
			}

			@Override
			public void onError(String utteranceId, int errorCode) {
				finish(utteranceId, new SpeechError(errorCode));
			}
		});
	}

	public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
		return new SpeechSynthesizer(context, listener);
	}

	public boolean setParameter(String key, String value) {
		if ("params".equals(key) && value == null) {
			params.clear();
		} else {
			params.put(key, value);
		}
		return true;
	}

	public int startSpeaking(String text, SynthesizerListener listener) {
		tts.setSpeechRate(level("speed") / 50f);
		tts.setPitch(level("pitch") / 50f);
		Bundle bundle = new Bundle();
		bundle.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, level("volume") / 100f);
		String utteranceId = "tts" + (++utteranceCount);
		if (listener != null) {
			listeners.put(utteranceId, listener);
		}
		int result = tts.speak(text, TextToSpeech.QUEUE_FLUSH, bundle, utteranceId);
		if (result != TextToSpeech.SUCCESS && !ready) {
			// 引擎尚未就绪：就绪后再读
			listeners.remove(utteranceId);
			pendingText = text;
			pendingListener = listener;
			return 0;
		}
		return result == TextToSpeech.SUCCESS ? 0 : result;
	}

	public void stopSpeaking() {
		pendingText = null;
		tts.stop();
	}

	public boolean destroy() {
		pendingText = null;
		tts.shutdown();
		return true;
	}

	private float level(String key) {
		try {
			return Float.parseFloat(params.get(key));
		} catch (Exception e) {
			return 50f;
		}
	}

	private void finish(final String utteranceId, final SpeechError error) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				SynthesizerListener listener = listeners.remove(utteranceId);
				if (listener != null) {
					listener.onCompleted(error);
				}
			}
		});
	}
}
