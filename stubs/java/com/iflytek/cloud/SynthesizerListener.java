/*
 * Stand-in for the iFlytek speech SDK's com.iflytek.cloud.SynthesizerListener (not served by any
 * registry). Written from its caller service/SppechService, which implements every method below.
 * The stand-in SpeechSynthesizer calls onSpeakBegin and onCompleted (null when spoken, else the
 * error), on the main thread.
 */
package com.iflytek.cloud;

import android.os.Bundle;

public interface SynthesizerListener {

	void onSpeakBegin();

	void onSpeakPaused();

	void onSpeakResumed();

	void onBufferProgress(int percent, int beginPos, int endPos, String info);

	void onSpeakProgress(int percent, int beginPos, int endPos);

	void onCompleted(SpeechError error);

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
