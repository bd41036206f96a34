/*
 * Holds share content set through setters and, on show, sends the title, text and one link to the
 * system ACTION_SEND chooser as plain text. The link is url when set, otherwise titleUrl. The
 * image link is only stored and is never downloaded.
 */
package com.ixrera.onekeyshare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 一键分享：保存分享内容，show(Context) 把标题、文本和链接交给系统的 ACTION_SEND 选择器。
 * 图片链接只保存，不下载。
 */
public class OnekeyShare {
	private int notificationIcon;
	private String notificationTitle;
	private String title;
	private String titleUrl;
	private String text;
	private String imageUrl;
	private String url;
	private String comment;
	private String site;
	private String siteUrl;
	private String venueName;
	private String venueDescription;
	private float latitude;
	private float longitude;
	private boolean disableSSO;
	/**
	 * Starts as CLASSIC, so show works even if setTheme is never called.
	 */
	private OnekeyShareTheme theme = OnekeyShareTheme.CLASSIC;

	public void setNotification(int icon, String title) {
		notificationIcon = icon;
		notificationTitle = title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSiteUrl(String siteUrl) {
		this.siteUrl = siteUrl;
	}

	public void setVenueName(String venueName) {
		this.venueName = venueName;
	}

	public void setVenueDescription(String venueDescription) {
		this.venueDescription = venueDescription;
	}

	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	public void disableSSOWhenAuthorize() {
		disableSSO = true;
	}

	public void setTheme(OnekeyShareTheme theme) {
		this.theme = theme;
	}

	/**
	 * 打开系统分享选择器
	 */
	public void show(Context context) {
		// url wins over titleUrl whenever both are set.
		String link = url != null ? url : titleUrl;
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		// The link goes on its own line after the text, so text "Hi" with a link gives "Hi", a
		// line break, then the link. With no link the text is sent alone.
		send.putExtra(Intent.EXTRA_TEXT, link == null ? text : text + "\n" + link);
		// The title is also used as the chooser's heading.
		Intent chooser = Intent.createChooser(send, title);
		// Starting an activity from a non-Activity context, such as the application, needs
		// FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(chooser);
	}
}
