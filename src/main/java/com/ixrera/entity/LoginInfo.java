/*
 * Holds the values returned by a login: a uid, a push id, an int signIn value and a truck licence
 * number. Each has a plain getter and setter.
 */
package com.ixrera.entity;

import java.io.Serializable;

/**
 * 登录返回的信息
 */
public class LoginInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String uid;
	private String pushId;
	/**
	 * Defaults to 0 when not set, the same as an explicit 0.
	 */
	private int signIn;
	private String truckLicenseNo;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPushId() {
		return pushId;
	}

	public void setPushId(String pushId) {
		this.pushId = pushId;
	}

	public int getSignIn() {
		return signIn;
	}

	public void setSignIn(int signIn) {
		this.signIn = signIn;
	}

	public String getTruckLicenseNo() {
		return truckLicenseNo;
	}

	public void setTruckLicenseNo(String truckLicenseNo) {
		this.truckLicenseNo = truckLicenseNo;
	}
}
