package com.zenbetec.app.entity;

import java.io.Serializable;

/**
 * One choice of the share dialog: its label and icon.
 */
public class ShareEntity implements Serializable {
	private String name;
	private int imgid;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getImgid() {
		return imgid;
	}

	public void setImgid(int imgid) {
		this.imgid = imgid;
	}
}
