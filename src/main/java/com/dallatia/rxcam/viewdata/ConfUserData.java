/*
 * Holds one device account and is Serializable. Its UserRightParam field is Serializable too, so
 * the whole object, rights included, can be written by Java serialization; a field type that is
 * not serializable would make that fail.
 */
package com.dallatia.rxcam.viewdata;

import com.dallatia.rxcam.network.UserRightParam;

import java.io.Serializable;

/**
 * One user account of the device: name, password, whether it is enabled, and its rights.
 */
public class ConfUserData implements Serializable {
	/**
	 * Fixed at 1, so a serialized account stays readable while the class's fields stay the same.
	 */
	private static final long serialVersionUID = 1L;

	private byte[] userName;
	private byte[] password;
	private byte[] password2;
	private int haveSwitch;
	private int haveUser;
	/**
	 * Keeps the caller's object, not a copy, so edits made to it elsewhere also change this
	 * account's rights.
	 */
	private UserRightParam userRights;

	public byte[] getUserName() {
		return userName;
	}

	public void setUserName(byte[] userName) {
		this.userName = userName;
	}

	public byte[] getPassword() {
		return password;
	}

	public void setPassword(byte[] password) {
		this.password = password;
	}

	public void setPassword2(byte[] password2) {
		this.password2 = password2;
	}

	public int getHaveSwitch() {
		return haveSwitch;
	}

	public void setHaveSwitch(int haveSwitch) {
		this.haveSwitch = haveSwitch;
	}

	public int getHaveUser() {
		return haveUser;
	}

	public void setHaveUser(int haveUser) {
		this.haveUser = haveUser;
	}

	public UserRightParam getUserRights() {
		return userRights;
	}

	public void setUserRights(UserRightParam userRights) {
		this.userRights = userRights;
	}
}
