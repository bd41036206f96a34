/*
 * Stand-in for the iFlytek speech SDK's com.iflytek.cloud.SpeechUtility (not served by any
 * registry). Written from its callers (MyApp creates it, service/SppechService reads it):
 * createUtility makes the utility that getUtility returns (null before createUtility);
 * checkServiceInstalled tells whether an Android TextToSpeech engine is installed.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

public class SpeechUtility {

	private static SpeechUtility utility;

	private final Context context;

	private SpeechUtility(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized SpeechUtility createUtility(Context context, String params) {
		utility = new SpeechUtility(context);
		return utility;
	}

	public static synchronized SpeechUtility getUtility() {
		return utility;
	}

	public boolean checkServiceInstalled() {
		Intent intent = new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE);
		return !context.getPackageManager().queryIntentServices(intent, 0).isEmpty();
	}
}
