/*
 * Holds a code, a msg and one feed item. The item uses NewMessageEntity's item type, so it has the
 * same fields as a row of a feed list.
 */
package com.zenbetec.app.entity;

import java.io.Serializable;

/**
 * Reply of the single-said call: the said as a feed row.
 */
public class SingleSaidEntity implements Serializable {
	private String code;
	private String msg;
	/**
	 * Stays null until setData is called.
	 */
	private NewMessageEntity.NewMessageItemEntity data;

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

	public NewMessageEntity.NewMessageItemEntity getData() {
		return data;
	}

	public void setData(NewMessageEntity.NewMessageItemEntity data) {
		this.data = data;
	}
}
