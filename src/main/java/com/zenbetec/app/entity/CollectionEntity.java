/*
 * Carries a code and a message, plus an inner type that describes one saved item by its own id,
 * user id, feed id and creation time, all stored as strings.
 */
package com.zenbetec.app.entity;

/**
 * 收藏
 */
public class CollectionEntity implements java.io.Serializable {

	private String code;
	private String msg;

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

	/**
	 * As an inner class, each instance needs an enclosing CollectionEntity, created as outer.new
	 * ColletionDataEntity().
	 */
	public class ColletionDataEntity implements java.io.Serializable{
		private String co_id;
		private String co_user_id;
		private String co_feed_id;
		private String co_create_time;

		public String getCo_id() {
			return co_id;
		}

		public void setCo_id(String co_id) {
			this.co_id = co_id;
		}

		public String getCo_user_id() {
			return co_user_id;
		}

		public void setCo_user_id(String co_user_id) {
			this.co_user_id = co_user_id;
		}

		public String getCo_feed_id() {
			return co_feed_id;
		}

		public void setCo_feed_id(String co_feed_id) {
			this.co_feed_id = co_feed_id;
		}

		public String getCo_create_time() {
			return co_create_time;
		}

		public void setCo_create_time(String co_create_time) {
			this.co_create_time = co_create_time;
		}

	}
}
