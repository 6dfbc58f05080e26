package com.zenbetec.app.entity;

import java.io.Serializable;

/**
 * The href of a mention link, {"user_id":N}.
 */
public class Linkentity implements Serializable {
	private String user_id;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
