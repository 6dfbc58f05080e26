/*
 * Holds a server reply of code, msg and a data block. The nested data carries a feed id and its
 * is_delete flag, both as strings. All parts are Serializable, so the reply can be put in an
 * Intent or a Bundle.
 */
package com.zenbetec.app.entity;

import java.io.Serializable;

/**
 * Reply of the said-deleted check.
 */
public class IsDeletEntity implements Serializable {
	private String code;
	private String msg;
	private IsDeletData data;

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

	public IsDeletData getData() {
		return data;
	}

	public void setData(IsDeletData data) {
		this.data = data;
	}

	/**
	 * is_delete is "NO" while the said exists.
	 */
	public static class IsDeletData implements Serializable {
		/**
		 * A string rather than a boolean, and the class never checks its value.
		 */
		private String is_delete;
		private String feed_id;

		public String getIs_delete() {
			return is_delete;
		}

		public void setIs_delete(String is_delete) {
			this.is_delete = is_delete;
		}

		public String getFeed_id() {
			return feed_id;
		}

		public void setFeed_id(String feed_id) {
			this.feed_id = feed_id;
		}
	}
}
