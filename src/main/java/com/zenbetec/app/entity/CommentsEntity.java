/*
 * Carries a code, a message and a list of comments. Each comment holds ids, a type, its text,
 * creation time, author names and an avatar object. A reply also holds an object describing the
 * comment it answers. All values are strings with plain accessors. The nested types are inner
 * classes, so every instance keeps a reference to its enclosing instance.
 */
package com.zenbetec.app.entity;

import java.util.List;

/**
 * 评论
 */
public class CommentsEntity implements java.io.Serializable {

	private String code;
	private String msg;
	/**
	 * Null until setData is called, so callers must handle a missing list as well as an empty one.
	 */
	private List<CommentDataEntity> data;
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
	public List<CommentDataEntity> getData() {
		return data;
	}
	public void setData(List<CommentDataEntity> data) {
		this.data = data;
	}
	/**
	 * Serializing a comment also writes its enclosing CommentsEntity, because inner-class
	 * instances reference their outer object.
	 */
	public class CommentDataEntity implements java.io.Serializable{
		private String comm_id;
		private String comm_feed_id;
		private String comm_user_id;
		/**
		 * A flat string here, while the replied-to comment itself comes through comm_to_comm_id.
		 */
		private String comm_to_comm_username;
		/**
		 * comm_type is a free string; no set of allowed values is checked here.
		 */
		private String comm_type;
		private String comm_text;
		/**
		 * Creation time is kept as text; no format is checked or parsed here.
		 */
		private String comm_create_time;
		private String user_name;
		private String user_anon_name;
		private UseravatarsrcEntity user_avatar_src;
		/**
		 * Holds the answered comment as an object, but that object's own comm_to_comm_id is a
		 * plain string, so the chain stops one level down. For example, a reply to a reply exposes
		 * the middle comment's fields here and only the id of the first comment.
		 */
		private CommtocommidEntity comm_to_comm_id;

		public String getComm_id() {
			return comm_id;
		}

		public void setComm_id(String comm_id) {
			this.comm_id = comm_id;
		}

		public String getComm_feed_id() {
			return comm_feed_id;
		}

		public void setComm_feed_id(String comm_feed_id) {
			this.comm_feed_id = comm_feed_id;
		}

		public String getComm_user_id() {
			return comm_user_id;
		}

		public void setComm_user_id(String comm_user_id) {
			this.comm_user_id = comm_user_id;
		}

		public String getComm_to_comm_username() {
			return comm_to_comm_username;
		}

		public void setComm_to_comm_username(String comm_to_comm_username) {
			this.comm_to_comm_username = comm_to_comm_username;
		}

		public String getComm_type() {
			return comm_type;
		}

		public void setComm_type(String comm_type) {
			this.comm_type = comm_type;
		}

		public String getComm_text() {
			return comm_text;
		}

		public void setComm_text(String comm_text) {
			this.comm_text = comm_text;
		}

		public String getComm_create_time() {
			return comm_create_time;
		}

		public void setComm_create_time(String comm_create_time) {
			this.comm_create_time = comm_create_time;
		}

		public String getUser_name() {
			return user_name;
		}

		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}

		public String getUser_anon_name() {
			return user_anon_name;
		}

		public void setUser_anon_name(String user_anon_name) {
			this.user_anon_name = user_anon_name;
		}

		public UseravatarsrcEntity getUser_avatar_src() {
			return user_avatar_src;
		}

		public void setUser_avatar_src(UseravatarsrcEntity useravatarsrc) {
			this.user_avatar_src = useravatarsrc;
		}

		public void setComm_to_comm_id(CommtocommidEntity comm_to_comm_id) {
			this.comm_to_comm_id = comm_to_comm_id;
		}

		public CommtocommidEntity getComm_to_comm_id() {
			return comm_to_comm_id;
		}
		

		
		/**
		 * Holds only the URL and the image size, all as strings; this avatar type has no
		 * saved-file name field.
		 */
		public class UseravatarsrcEntity implements java.io.Serializable{
			private String attach_save_url;
			private String attach_img_width;
			private String attach_img_height;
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

		/**
		 * Has the same fields as a comment, except that comm_to_comm_id is a String and there is
		 * no avatar.
		 */
		public class CommtocommidEntity implements java.io.Serializable{

			private String comm_id;
			private String comm_feed_id;
			private String comm_user_id;
			private String comm_to_comm_id;
			private String comm_to_comm_username;
			private String comm_type;
			private String comm_text;
			private String comm_create_time;
			private String user_name;
			/**
			 * Both a real name and an anonymous name are kept; choosing which one to show is left
			 * to callers.
			 */
			private String user_anon_name;

			public String getComm_id() {
				return comm_id;
			}

			public void setComm_id(String comm_id) {
				this.comm_id = comm_id;
			}

			public String getComm_feed_id() {
				return comm_feed_id;
			}

			public void setComm_feed_id(String comm_feed_id) {
				this.comm_feed_id = comm_feed_id;
			}

			public String getComm_user_id() {
				return comm_user_id;
			}

			public void setComm_user_id(String comm_user_id) {
				this.comm_user_id = comm_user_id;
			}

			public String getComm_to_comm_id() {
				return comm_to_comm_id;
			}

			public void setComm_to_comm_id(String comm_to_comm_id) {
				this.comm_to_comm_id = comm_to_comm_id;
			}

			public String getComm_to_comm_username() {
				return comm_to_comm_username;
			}

			public void setComm_to_comm_username(String comm_to_comm_username) {
				this.comm_to_comm_username = comm_to_comm_username;
			}

			public String getComm_type() {
				return comm_type;
			}

			public void setComm_type(String comm_type) {
				this.comm_type = comm_type;
			}

			public String getComm_text() {
				return comm_text;
			}

			public void setComm_text(String comm_text) {
				this.comm_text = comm_text;
			}

			public String getComm_create_time() {
				return comm_create_time;
			}

			public void setComm_create_time(String comm_create_time) {
				this.comm_create_time = comm_create_time;
			}

			public String getUser_name() {
				return user_name;
			}

			public void setUser_name(String user_name) {
				this.user_name = user_name;
			}

			public String getUser_anon_name() {
				return user_anon_name;
			}

			public void setUser_anon_name(String user_anon_name) {
				this.user_anon_name = user_anon_name;
			}

		}

	}

}
