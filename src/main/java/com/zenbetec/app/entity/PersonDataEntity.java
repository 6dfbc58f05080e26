/*
 * Holds a code, a msg and one PersonDetailEntity, which is a flat set of user Strings plus
 * followers_count, fs_id, fs_relation and an avatar object. PersonDetailEntity is a non-static
 * inner class of PersonDataEntity, and UseravatarsrcEnity is one of PersonDetailEntity. Each must
 * therefore be created from an instance of its enclosing class, and serializing the avatar also
 * writes the detail and outer objects. Accessors only store and return values; no field is
 * validated, copied or defaulted.
 */
package com.zenbetec.app.entity;

import java.io.Serializable;

public class PersonDataEntity implements Serializable {

	private String code;
	/**
	 * A single object, not a list; an absent detail reads as null, so callers must check it before
	 * reading its fields.
	 */
	private PersonDetailEntity data;
	private String msg;

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMsg() {
		return this.msg;
	}

	public void setData(PersonDetailEntity data) {
		this.data = data;
	}

	public PersonDetailEntity getData() {
		return this.data;
	}

	/**
	 * Fields are declared in two groups, the second after the first block of accessors; both
	 * groups belong to the same instance and are serialized together.
	 */
	public class PersonDetailEntity implements Serializable {
		private String user_id;
		private String user_name;
		private String user_anon_name;
		private String user_email;
		private String user_mobile;
		private String user_sex;
		private String user_title;
		private String user_department;
		private String user_hospital;
		/**
		 * Held as text, with no set of allowed values enforced here; compare it with equals on
		 * strings.
		 */
		private String user_audit_status;
		private String user_workcard_src;
		/**
		 * Times are plain Strings, so ordering by them depends on their stored text format; no
		 * date parsing happens here.
		 */
		private String user_create_time;
		private String user_modify_time;
		private String user_last_login_time;
		private String user_type;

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

		public String getUser_anon_name() {
			return user_anon_name;
		}

		public void setUser_anon_name(String user_anon_name) {
			this.user_anon_name = user_anon_name;
		}

		public String getUser_email() {
			return user_email;
		}

		public void setUser_email(String user_email) {
			this.user_email = user_email;
		}

		public String getUser_mobile() {
			return user_mobile;
		}

		public void setUser_mobile(String user_mobile) {
			this.user_mobile = user_mobile;
		}

		public String getUser_sex() {
			return user_sex;
		}

		public void setUser_sex(String user_sex) {
			this.user_sex = user_sex;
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

		public String getUser_workcard_src() {
			return user_workcard_src;
		}

		public void setUser_workcard_src(String user_workcard_src) {
			this.user_workcard_src = user_workcard_src;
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

		/**
		 * A count held as text, e.g. "5"; arithmetic needs Integer.parseInt, which throws on null
		 * or non-numeric text.
		 */
		private String followers_count;
		private String fs_id;
		/**
		 * fs_id and fs_relation are stored and returned as given; this class sets no relation
		 * between them.
		 */
		private String fs_relation;
		/**
		 * Typed as UseravatarsrcEnity, spelled that way. It is a distinct class from the other
		 * avatar types in this package even though the fields match, so values cannot be passed
		 * between them without copying field by field.
		 */
		private UseravatarsrcEnity user_avatar_src;

		public String getFollowers_count() {
			return followers_count;
		}

		public void setFollowers_count(String followers_count) {
			this.followers_count = followers_count;
		}

		public String getFs_id() {
			return fs_id;
		}

		public void setFs_id(String fs_id) {
			this.fs_id = fs_id;
		}

		public String getFs_relation() {
			return fs_relation;
		}

		public void setFs_relation(String fs_relation) {
			this.fs_relation = fs_relation;
		}

		public UseravatarsrcEnity getUser_avatar_src() {
			return user_avatar_src;
		}

		public void setUser_avatar_src(UseravatarsrcEnity user_avatar_src) {
			this.user_avatar_src = user_avatar_src;
		}

		/**
		 * Width and height are Strings, so sizing code must parse them, e.g. "120" via
		 * Integer.parseInt, and handle null for an unset value.
		 */
		public class UseravatarsrcEnity implements Serializable {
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
