/*
 * Stand-in for the iFlytek speech SDK's com.iflytek.cloud.SpeechError (not served by any registry).
 * Written from its caller service/SppechService: the error a synthesis ends with (an Android
 * TextToSpeech error code here).
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

	public SpeechError(int errorCode) {
		super("speech error " + errorCode);
	}
}
