/*
 * Carries a code, a message and a list of contacts. Each contact holds an id, name, avatar object,
 * mobile, title, department, hospital, audit status, several times and a type, all as strings.
 * Each contact also keeps a sort-letter string and a boolean flag that starts as false. The nested
 * types are inner classes, so every contact and avatar keeps a reference to its enclosing
 * instance.
 */
package com.zenbetec.app.entity;

import java.util.List;

/**
 * 好友列表数据实体类，用于存放服务器拉取过来的人脉数据，并以列表的形式放在这个实体类中
 * 
 * 
 */
public class ContactsEntity implements java.io.Serializable {
	private String code;
	private String msg;

	/**
	 * The list is public as well as exposed through getData and setData, so code can replace it
	 * directly without the setter.
	 */
	public List<ContactsDataEnity> data;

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

	public List<ContactsDataEnity> getData() {
		return data;
	}

	public void setData(List<ContactsDataEnity> data) {
		this.data = data;
	}

	/**
	 * Creating one needs an enclosing ContactsEntity, written as outer.new ContactsDataEnity(),
	 * and serializing it also writes that outer object.
	 */
	public class ContactsDataEnity implements java.io.Serializable {

		private String user_id;
		private String user_name;
		/**
		 * This is an object, not a URL; the image address is in its attach_save_url field.
		 */
		private UseravatarsrcEntity user_avatar_src;
		/**
		 * The mobile number is a string, so leading zeros and symbols are kept as given.
		 */
		private String user_mobile;
		private String user_title;
		private String user_department;
		private String user_hospital;
		/**
		 * Audit status is kept as a raw string; no allowed values are checked here.
		 */
		private String user_audit_status;
		private String user_create_time;// 注册时间
		private String user_modify_time;
		private String user_last_login_time;// 最后登录时间
		private String user_type;// 客户端类型
		private String contacts_username; // 人脉分组名称
		/**
		 * Nothing in this class fills this value; it stays null until setSortLetters is called.
		 */
		private String sortLetters;// 显示数据拼音的首字母
		/**
		 * Starts as false on every new contact until setIsAtt is called.
		 */
		private boolean isAtt = false;

		public boolean isAtt() {
			return isAtt;
		}

		public void setIsAtt(boolean isAtt) {
			this.isAtt = isAtt;
		}

		public String getSortLetters() {
			return sortLetters;
		}

		public void setSortLetters(String sortLetters) {
			this.sortLetters = sortLetters;
		}

		public String getUser_id() {
			return user_id;
		}

		public void setUser_id(String user_id) {
			this.user_id = user_id;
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

		public void setUser_avatar_src(UseravatarsrcEntity user_avatar_src) {
			this.user_avatar_src = user_avatar_src;
		}

		public String getUser_mobile() {
			return user_mobile;
		}

		public void setUser_mobile(String user_mobile) {
			this.user_mobile = user_mobile;
		}

		public String getUser_title() {
			return user_title;
		}

		public void setUser_title(String user_title) {
			this.user_title = user_title;
		}

		public String getUser_department() {
			return user_department;
		}

		public void setUser_department(String user_department) {
			this.user_department = user_department;
		}

		public String getUser_hospital() {
			return user_hospital;
		}

		public void setUser_hospital(String user_hospital) {
			this.user_hospital = user_hospital;
		}

		public String getUser_audit_status() {
			return user_audit_status;
		}

		public void setUser_audit_status(String user_audit_status) {
			this.user_audit_status = user_audit_status;
		}

		public String getUser_create_time() {
			return user_create_time;
		}

		public void setUser_create_time(String user_create_time) {
			this.user_create_time = user_create_time;
		}

		public String getUser_modify_time() {
			return user_modify_time;
		}

		public void setUser_modify_time(String user_modify_time) {
			this.user_modify_time = user_modify_time;
		}

		public String getUser_last_login_time() {
			return user_last_login_time;
		}

		public void setUser_last_login_time(String user_last_login_time) {
			this.user_last_login_time = user_last_login_time;
		}

		public String getUser_type() {
			return user_type;
		}

		public void setUser_type(String user_type) {
			this.user_type = user_type;
		}

		public String getContacts_username() {
			return contacts_username;
		}

		public void setContacts_username(String contacts_username) {
			this.contacts_username = contacts_username;
		}

		/**
		 * Avatar data with a saved name, URL, width and height, all strings; width and height must
		 * be parsed before being used as numbers.
		 */
		public class UseravatarsrcEntity implements java.io.Serializable {
			private String attach_save_name;
			private String attach_save_url;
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
