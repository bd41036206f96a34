/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (not served by any registry). Written from
 * its caller fragment/MoreFragmentEgt, which calls initSDK before a share; the share itself goes
 * through com.ixrera.onekeyshare.OnekeyShare to Android's ACTION_SEND chooser, so nothing is set up.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	public static void initSDK(Context context) {
	}
}
