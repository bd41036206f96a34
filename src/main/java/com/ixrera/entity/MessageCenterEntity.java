/*
 * Represents one message-centre entry with an int id, a title, a msgtype, details text and a time
 * string. All are stored and returned as given, without parsing.
 */
package com.ixrera.entity;

import java.io.Serializable;

/**
 * 消息中心的消息
 */
public class MessageCenterEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int id;
	private String title;
	private String msgtype;
	private String details;
	/**
	 * The time is text, so sorting messages by it sorts strings, not instants.
	 */
	private String time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMsgtype() {
		return msgtype;
	}

	public void setMsgtype(String msgtype) {
		this.msgtype = msgtype;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
