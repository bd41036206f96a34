/*
 * Themes for the share screen. CLASSIC is the only value and is OnekeyShare's default.
 */
package com.ixrera.onekeyshare;

/**
 * 分享界面主题
 */
public enum OnekeyShareTheme {
	CLASSIC
}
