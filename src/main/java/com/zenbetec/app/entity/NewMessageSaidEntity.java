/*
 * Holds a code, a msg and one DataSaiddEntity object rather than a list, with five repost String
 * fields inside it.
 */
package com.zenbetec.app.entity;

import java.io.Serializable;

public class NewMessageSaidEntity implements Serializable {

	private String code;
	private String msg;
	/**
	 * A single object, so an absent result is null rather than an empty list; check it before
	 * calling getData().getRepost_id().
	 */
	private DataSaiddEntity data;
	public void setCode(String code){
		this.code = code;
	}
	public String getCode(){
		return this.code;
	}
	public void setMsg(String msg){
		this.msg = msg;
	}
	public String getMsg(){
		return this.msg;
	}
	public void setData(DataSaiddEntity data){
		this.data = data;
	}
	public DataSaiddEntity getData(){
		return this.data;
	}
	
	public class DataSaiddEntity implements Serializable {

		/**
		 * These fields are public as well as having accessors, so code can assign them directly
		 * and skip the setters; any logic later added to a setter would not run on such writes.
		 */
		public String repost_id;              //转发表自身 id
		 public String repost_feed_id;
		 public String repost_user_id;
		 public String repost_text;
		 public String repost_create_time;
		 
		 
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
		 
		 
		 
		 
		 
	}
	
}
