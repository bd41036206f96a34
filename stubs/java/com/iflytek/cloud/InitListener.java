/*
 * Stand-in for the iFlytek speech SDK's com.iflytek.cloud.InitListener (not served by any registry).
 * Written from its caller service/SppechService: told when the synthesizer's engine is ready
 * (code 0) or failed (any other code).
 */
package com.iflytek.cloud;

public interface InitListener {

	void onInit(int code);
}
