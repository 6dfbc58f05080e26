/*
 * Carries a code, a message and a list of reposts. Each repost holds its text, ids, creation time
 * and user names, plus an avatar object with a saved file name, URL and image size. Every value is
 * a String with plain getters and setters and no checks. The nested types are inner classes, so
 * each instance is tied to an enclosing instance and is created as outer.new BroadDataEntity().
 */
package com.zenbetec.app.entity;

import java.util.List;

/**
 * 广播信息
 * 
 */
public class BroadEntity implements java.io.Serializable {

	private String code;
	private String msg;
	/**
	 * Stays null until setData is called; nothing here creates an empty list.
	 */
	private List<BroadDataEntity> data;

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

	public List<BroadDataEntity> getData() {
		return data;
	}

	public void setData(List<BroadDataEntity> data) {
		this.data = data;
	}

	/**
	 * Because this is a non-static inner class, serializing a BroadDataEntity also writes its
	 * enclosing BroadEntity, so the outer class must stay Serializable for this to work.
	 */
	public class BroadDataEntity implements java.io.Serializable {

		private String repost_id;
		private String repost_feed_id;
		private String repost_user_id;
		private String repost_text;
		private String repost_create_time;
		private String feed_text;
		private String user_name;
		private UseravatarsrcEntity user_avatar_src;
		private String user_anon_name;

		public String getRepost_id() {
			return repost_id;
		}

		public void setRepost_id(String repost_id) {
			this.repost_id = repost_id;
		}

		public String getRepost_feed_id() {
			return repost_feed_id;
		}

		public void setRepost_feed_id(String repost_feed_id) {
			this.repost_feed_id = repost_feed_id;
		}

		public String getRepost_user_id() {
			return repost_user_id;
		}

		public void setRepost_user_id(String repost_user_id) {
			this.repost_user_id = repost_user_id;
		}

		public String getRepost_text() {
			return repost_text;
		}

		public void setRepost_text(String repost_text) {
			this.repost_text = repost_text;
		}

		public String getRepost_create_time() {
			return repost_create_time;
		}

		public void setRepost_create_time(String repost_create_time) {
			this.repost_create_time = repost_create_time;
		}

		public String getFeed_text() {
			return feed_text;
		}

		public void setFeed_text(String feed_text) {
			this.feed_text = feed_text;
		}

		public String getUser_name() {
			return user_name;
		}

		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}

		public UseravatarsrcEntity getUser_avatar_src() {
			return user_avatar_src;
		}

		/**
		 * The avatar is an object rather than a URL string; its address is read through
		 * getAttach_save_url.
		 */
		public void setUser_avatar_src(UseravatarsrcEntity useravatarsrc) {
			this.user_avatar_src = useravatarsrc;
		}

		public String getUser_anon_name() {
			return user_anon_name;
		}

		public void setUser_anon_name(String user_anon_name) {
			this.user_anon_name = user_anon_name;
		}

		/**
		 * Each instance holds a reference to its enclosing BroadDataEntity, which in turn holds a
		 * BroadEntity.
		 */
		public class UseravatarsrcEntity implements java.io.Serializable {
			private String attach_save_name;
			private String attach_save_url;
			/**
			 * Width and height are strings, so callers must parse them before using them as
			 * numbers.
			 */
			private String attach_img_width;
			private String attach_img_height;

			public String getAttach_save_name() {
				return attach_save_name;
			}

			public void setAttach_save_name(String attach_save_name) {
				this.attach_save_name = attach_save_name;
			}

			public String getAttach_save_url() {
				return attach_save_url;
			}

			public void setAttach_save_url(String attach_save_url) {
				this.attach_save_url = attach_save_url;
			}

			public String getAttach_img_width() {
				return attach_img_width;
			}

			public void setAttach_img_width(String attach_img_width) {
				this.attach_img_width = attach_img_width;
			}

			public String getAttach_img_height() {
				return attach_img_height;
			}

			public void setAttach_img_height(String attach_img_height) {
				this.attach_img_height = attach_img_height;
			}

		}
	}

}
