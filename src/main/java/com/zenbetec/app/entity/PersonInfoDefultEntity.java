package com.zenbetec.app.entity;

import java.io.Serializable;

/**
 * The avatar and name a profile shows while its data loads; passed as the extra "personInfo".
 */
public class PersonInfoDefultEntity implements Serializable {
	private String headurl;
	private String username;

	public String getHeadurl() {
		return headurl;
	}

	public void setHeadurl(String headurl) {
		this.headurl = headurl;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
