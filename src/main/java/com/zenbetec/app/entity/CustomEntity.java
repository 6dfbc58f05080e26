/*
 * Carries a code, a message and a single record of a relation between two users. The record holds
 * its own id, a from-user id, a to-user id, a relation value and a modify time, all as strings.
 */
package com.zenbetec.app.entity;

public class CustomEntity implements java.io.Serializable {

	private String code;
	private String msg;
	/**
	 * A single object, not a list, and public, so it can be read or replaced without getData and
	 * setData.
	 */
	public FsEntity data;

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

	public FsEntity getData() {
		return data;
	}

	public void setData(FsEntity data) {
		this.data = data;
	}

	/**
	 * As an inner class, an instance needs an enclosing CustomEntity and is serialized together
	 * with it.
	 */
	public class FsEntity implements java.io.Serializable {

		private String fs_id;
		private String fs_from_user_id;
		private String fs_to_user_id;
		private String fs_relation;
		private String fs_modify_time;

		public String getFs_id() {
			return fs_id;
		}

		public void setFs_id(String fs_id) {
			this.fs_id = fs_id;
		}

		public String getFs_from_user_id() {
			return fs_from_user_id;
		}

		public void setFs_from_user_id(String fs_from_user_id) {
			this.fs_from_user_id = fs_from_user_id;
		}

		public String getFs_to_user_id() {
			return fs_to_user_id;
		}

		public void setFs_to_user_id(String fs_to_user_id) {
			this.fs_to_user_id = fs_to_user_id;
		}

		public String getFs_relation() {
			return fs_relation;
		}

		public void setFs_relation(String fs_relation) {
			this.fs_relation = fs_relation;
		}

		public String getFs_modify_time() {
			return fs_modify_time;
		}

		public void setFs_modify_time(String fs_modify_time) {
			this.fs_modify_time = fs_modify_time;
		}

	}

}
