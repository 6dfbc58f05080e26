/*
 * Carries a code, a msg and the upload token as plain strings, with plain getters and setters and
 * no checks.
 */
package com.zenbetec.app.entity;

import java.io.Serializable;

/**
 * Reply of the upload-token call.
 */
public class UpTokenEntity implements Serializable {
	private String code;
	private String msg;
	private String upToken;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getUpToken() {
		return upToken;
	}

	public void setUpToken(String upToken) {
		this.upToken = upToken;
	}
}
