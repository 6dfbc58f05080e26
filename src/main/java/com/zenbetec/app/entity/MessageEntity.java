/*
 * Holds a code, a msg and a list of message items, each item carrying id, text, source, time,
 * status and type fields plus an avatar object made of four attachment strings. MessageItemEntity
 * is a non-static inner class of MessageEntity, and MsgproduceravatarEntity is a non-static inner
 * class of MessageItemEntity. So an avatar can only be created through an item, and an item only
 * through an outer entity, e.g. outer.new MessageItemEntity(). Every value is kept as a String,
 * and every setter stores its argument with no checks or copying, so nulls pass straight through.
 */
package com.zenbetec.app.entity;

import java.io.Serializable;
import java.util.List;

public class MessageEntity implements Serializable{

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
	/**
	 * Keeps the caller's list itself, not a copy, so later changes to that list show through
	 * getData; a list that was never set reads back as null.
	 */
	public void setData(List<MessageItemEntity> data){
		this.data = data;
	}
	public List<MessageItemEntity> getData(){
		return this.data;
	}
	
	private String code;
	private String msg;
	private List<MessageItemEntity> data;
	
	
	
	/**
	 * As an inner class, each instance holds a hidden reference to the MessageEntity that created
	 * it, and Java serialization writes that enclosing entity along with the item.
	 */
	public class MessageItemEntity implements Serializable{
		private String msg_id;
		public String getMsg_new_feed_id() {
			return msg_new_feed_id;
		}

		public void setMsg_new_feed_id(String msg_new_feed_id) {
			this.msg_new_feed_id = msg_new_feed_id;
		}

		private String msg_new_feed_id;
		private String msg_user_id;//接受用户id
		private String msg_producer_user_id;//发送用户id(用户id)
		private String msg_producer_id;//触发者用户id
		private String msg_producer_anoname;//触发者匿名用户名
		/**
		 * Held as text, so checks must compare strings, such as "1".equals(getMsg_is_anon()), not
		 * numbers.
		 */
		private String msg_is_anon;//是否匿名0否1是
		private String msg_text;//消息内容
		private String msg_src_text;//源消息内容
		private String msg_src_feed_id;//源id
		private String msg_create_time;//消息时间
		private String msg_status;//状态
		/**
		 * Stored as text; a value outside the listed codes is accepted unchanged, because the
		 * setter does no checking.
		 */
		private String msg_type;//消息类型1关注动态有评论，2转发后有评论，3赞
		

		
		/**
		 * Names are set separately from the id fields above; nothing here keeps a name matched to
		 * its id.
		 */
		private String msg_consumer_name;
		private String msg_producer_name;
		
		/**
		 * An avatar object for the producer, not a URL string; it stays null until set.
		 */
		private MsgproduceravatarEntity msg_producer_avatar;
		
		public void setMsg_id(String msg_id){
			this.msg_id = msg_id;
		}
		public String getMsg_id(){
			return this.msg_id;
		}
		public void setMsg_user_id(String msg_user_id){
			this.msg_user_id = msg_user_id;
		}
		public String getMsg_user_id(){
			return this.msg_user_id;
		}
		public void setMsg_producer_user_id(String msg_producer_user_id){
			this.msg_producer_user_id = msg_producer_user_id;
		}
		public String getMsg_producer_user_id(){
			return this.msg_producer_user_id;
		}
		public void setMsg_producer_id(String msg_producer_id){
			this.msg_producer_id = msg_producer_id;
		}
		public String getMsg_producer_id(){
			return this.msg_producer_id;
		}
		public void setMsg_producer_anoname(String msg_producer_anoname){
			this.msg_producer_anoname = msg_producer_anoname;
		}
		public String getMsg_producer_anoname(){
			return this.msg_producer_anoname;
		}
		public void setMsg_is_anon(String msg_is_anon){
			this.msg_is_anon = msg_is_anon;
		}
		public String getMsg_is_anon(){
			return this.msg_is_anon;
		}
		public void setMsg_text(String msg_text){
			this.msg_text = msg_text;
		}
		public String getMsg_text(){
			return this.msg_text;
		}
		public void setMsg_src_text(String msg_src_text){
			this.msg_src_text = msg_src_text;
		}
		public String getMsg_src_text(){
			return this.msg_src_text;
		}
		public void setMsg_src_feed_id(String msg_src_feed_id){
			this.msg_src_feed_id = msg_src_feed_id;
		}
		public String getMsg_src_feed_id(){
			return this.msg_src_feed_id;
		}
		public void setMsg_create_time(String msg_create_time){
			this.msg_create_time = msg_create_time;
		}
		public String getMsg_create_time(){
			return this.msg_create_time;
		}
		public void setMsg_status(String msg_status){
			this.msg_status = msg_status;
		}
		public String getMsg_status(){
			return this.msg_status;
		}
		public void setMsg_type(String msg_type){
			this.msg_type = msg_type;
		}
		public String getMsg_type(){
			return this.msg_type;
		}
		public void setMsg_consumer_name(String msg_consumer_name){
			this.msg_consumer_name = msg_consumer_name;
		}
		public String getMsg_consumer_name(){
			return this.msg_consumer_name;
		}
		public void setMsg_producer_name(String msg_producer_name){
			this.msg_producer_name = msg_producer_name;
		}
		public String getMsg_producer_name(){
			return this.msg_producer_name;
		}
		public void setMsg_producer_avatar(MsgproduceravatarEntity msg_producer_avatar){
			this.msg_producer_avatar = msg_producer_avatar;
		}
		public MsgproduceravatarEntity getMsg_producer_avatar(){
			return this.msg_producer_avatar;
		}
		/**
		 * Four attachment strings. Width and height are text, so any size arithmetic needs parsing
		 * first, e.g. Integer.parseInt(getAttach_img_width()), which throws NumberFormatException
		 * on null or non-numeric input.
		 */
		public class MsgproduceravatarEntity implements Serializable{
			private String attach_save_name;
			private String attach_save_url;
			private String attach_img_width;
			private String attach_img_height;

			public void setAttach_save_name(String attach_save_name){
				this.attach_save_name = attach_save_name;
			}
			public String getAttach_save_name(){
				return this.attach_save_name;
			}
			public void setAttach_save_url(String attach_save_url){
				this.attach_save_url = attach_save_url;
			}
			public String getAttach_save_url(){
				return this.attach_save_url;
			}
			public void setAttach_img_width(String attach_img_width){
				this.attach_img_width = attach_img_width;
			}
			public String getAttach_img_width(){
				return this.attach_img_width;
			}
			public void setAttach_img_height(String attach_img_height){
				this.attach_img_height = attach_img_height;
			}
			public String getAttach_img_height(){
				return this.attach_img_height;
			}

		}
	}

	
}
