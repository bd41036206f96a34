/*
 * Stand-in for the Baidu location SDK's com.baidu.location.BDLocationListener (not served by any
 * registry). Written from its caller util/BbLocation: the listener a LocationClient hands each fix to.
 */
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
