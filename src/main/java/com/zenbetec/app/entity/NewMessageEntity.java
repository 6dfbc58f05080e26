/*
 * Holds a code, a msg and a list of feed items. Each item combines a feed's own fields, its
 * author's fields, two boolean flags with digg_id and co_id, an avatar object, a list of source
 * entries and an object in the field named feed_repost_feed_id. The nested types form a chain of
 * non-static inner classes, so every object must be built through an instance of the class that
 * encloses it, and serializing any of them also writes its enclosing objects. Counts, coordinates
 * and times are all kept as Strings; only is_digg and is_collection are primitive booleans.
 * Setters store arguments as given, with no checks or copies.
 */
package com.zenbetec.app.entity;

import java.io.Serializable;
import java.util.List;

public class NewMessageEntity implements Serializable {

	/**
	 * A fixed stream version, so instances written before a recompile can still be read afterwards
	 * as long as field changes stay compatible; nested types that declare none get a value
	 * computed from their shape.
	 */
	private static final long serialVersionUID = 1L;
	
	private String code;
	private String msg;
	/**
	 * Kept by reference: the list passed to setData is the same object that getData returns.
	 */
	private List<NewMessageItemEntity> data;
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
	public void setData(List<NewMessageItemEntity> data){
		this.data = data;
	}
	public List<NewMessageItemEntity> getData(){
		return this.data;
	}
	/**
	 * Declares its own serialVersionUID of 1, separate from the outer one; each Serializable class
	 * in a nesting has an independent version.
	 */
	public class NewMessageItemEntity implements Serializable{


		private static final long serialVersionUID = 1L;

		public List<FeedrepostsrcEntity> getFeed_repost_src() {
			return feed_repost_src;
		}

		public void setFeed_repost_src(List<FeedrepostsrcEntity> feed_repost_src) {
			this.feed_repost_src = feed_repost_src;
		}

		private String feed_id;
		private String feed_user_id;
		private String feed_text;
		private String feed_type;
		private String feed_publish_time;
		private String feed_is_anon;
		/**
		 * Counts are text, e.g. "12"; adding one needs Integer.parseInt first, and a null or
		 * non-numeric value throws NumberFormatException.
		 */
		private String feed_comment_count;
		private String feed_repost_count;
		private String feed_digg_count;
		private String feed_visible;
		private String feed_long;
		private String feed_lat;
		/**
		 * Despite the id-like name, this holds a FeedrepostfeedidEntity object carrying feed_id,
		 * feed_user_id, user_name, feed_text and its own image list. Callers read the id with
		 * getFeed_repost_feed_id().getFeed_id() and must guard against null first.
		 */
		private FeedrepostfeedidEntity feed_repost_feed_id;
		/**
		 * The element type FeedimgidsEntity is also used for the list in FeedrepostfeedidEntity,
		 * so both lists hold the same kind of entry.
		 */
		private List<FeedimgidsEntity> feed_img_ids;
		
		
		/**
		 * A list, unlike feed_repost_feed_id, with each entry holding only a user name, a user id
		 * and text.
		 */
		private List<FeedrepostsrcEntity> feed_repost_src;
		
		private String user_id;
		private String user_name;
		private String user_anon_name;
		private UseravatarsrcEntity user_avatar_src;
		private String user_title;
		private String user_department;
		private String user_hospital;
		private String user_last_login_time;
		
		/**
		 * Kept as a separate String; nothing here ties its value to is_digg, so a true flag can
		 * sit beside a null id.
		 */
		private String digg_id;
		/**
		 * Primitive booleans default to false, so an item whose flag was never set reads as false
		 * rather than null.
		 */
		private boolean is_digg;
		private boolean is_collection;
		
		private String co_id;
		
		
		
		/**
		 * Returns the same field as getIs_collection; both accessor names read is_collection, and
		 * setIs_collection is its one setter.
		 */
		public boolean is_collection() {
			return is_collection;
		}



		/**
		 * Reads the same field as getIs_digg; keep both in step if the field is renamed or
		 * retyped.
		 */
		public boolean is_digg() {
			return is_digg;
		}



		public List<FeedimgidsEntity> getFeed_img_ids() {
			return feed_img_ids;
		}



		public void setFeed_img_ids(List<FeedimgidsEntity> feed_img_ids) {
			this.feed_img_ids = feed_img_ids;
		}



		public void setFeed_id(String feed_id){
			this.feed_id = feed_id;
		}
		public String getFeed_id(){
			return this.feed_id;
		}
		public void setFeed_user_id(String feed_user_id){
			this.feed_user_id = feed_user_id;
		}
		public String getFeed_user_id(){
			return this.feed_user_id;
		}
		public void setFeed_text(String feed_text){
			this.feed_text = feed_text;
		}
		public String getFeed_text(){
			return this.feed_text;
		}
		public void setFeed_type(String feed_type){
			this.feed_type = feed_type;
		}
		public String getFeed_type(){
			return this.feed_type;
		}
		public void setFeed_publish_time(String feed_publish_time){
			this.feed_publish_time = feed_publish_time;
		}
		public String getFeed_publish_time(){
			return this.feed_publish_time;
		}
		public void setFeed_is_anon(String feed_is_anon){
			this.feed_is_anon = feed_is_anon;
		}
		public String getFeed_is_anon(){
			return this.feed_is_anon;
		}
		public void setFeed_comment_count(String feed_comment_count){
			this.feed_comment_count = feed_comment_count;
		}
		public String getFeed_comment_count(){
			return this.feed_comment_count;
		}
		public void setFeed_repost_count(String feed_repost_count){
			this.feed_repost_count = feed_repost_count;
		}
		public String getFeed_repost_count(){
			return this.feed_repost_count;
		}
		public void setFeed_digg_count(String feed_digg_count){
			this.feed_digg_count = feed_digg_count;
		}
		public String getFeed_digg_count(){
			return this.feed_digg_count;
		}
		public void setFeed_visible(String feed_visible){
			this.feed_visible = feed_visible;
		}
		public String getFeed_visible(){
			return this.feed_visible;
		}
		public void setFeed_long(String feed_long){
			this.feed_long = feed_long;
		}
		public String getFeed_long(){
			return this.feed_long;
		}
		public void setFeed_lat(String feed_lat){
			this.feed_lat = feed_lat;
		}
		public String getFeed_lat(){
			return this.feed_lat;
		}
	
		public void setFeed_repost_feed_id(FeedrepostfeedidEntity feed_repost_feed_id){
			this.feed_repost_feed_id = feed_repost_feed_id;
		}
		public FeedrepostfeedidEntity getFeed_repost_feed_id(){
			return this.feed_repost_feed_id;
		}
		public void setUser_id(String user_id){
			this.user_id = user_id;
		}
		public String getUser_id(){
			return this.user_id;
		}
		public void setUser_name(String user_name){
			this.user_name = user_name;
		}
		public String getUser_name(){
			return this.user_name;
		}
		public void setUser_anon_name(String user_anon_name){
			this.user_anon_name = user_anon_name;
		}
		public String getUser_anon_name(){
			return this.user_anon_name;
		}
		public void setUser_avatar_src(UseravatarsrcEntity user_avatar_src){
			this.user_avatar_src = user_avatar_src;
		}
		public UseravatarsrcEntity getUser_avatar_src(){
			return this.user_avatar_src;
		}
		public void setUser_title(String user_title){
			this.user_title = user_title;
		}
		public String getUser_title(){
			return this.user_title;
		}
		public void setUser_department(String user_department){
			this.user_department = user_department;
		}
		
		public String getUser_department(){
			return this.user_department;
		}
		public void setUser_hospital(String user_hospital){
			this.user_hospital = user_hospital;
		}
		public String getUser_hospital(){
			return this.user_hospital;
		}
		public void setUser_last_login_time(String user_last_login_time){
			this.user_last_login_time = user_last_login_time;
		}
		public String getUser_last_login_time(){
			return this.user_last_login_time;
		}
		public void setIs_digg(boolean is_digg){
			this.is_digg = is_digg;
		}
		
		public boolean getIs_digg(){
			return this.is_digg;
		}
		public void setDigg_id(String digg_id){
			this.digg_id = digg_id;
		}
		public String getDigg_id(){
			return this.digg_id;
		}
		public void setIs_collection(boolean is_collection){
			this.is_collection = is_collection;
		}
		public boolean getIs_collection(){
			return this.is_collection;
		}
		public void setCo_id(String co_id){
			this.co_id = co_id;
		}
		public String getCo_id(){
			return this.co_id;
		}
		

		/**
		 * Inner class of NewMessageItemEntity, so it is created as item.new
		 * FeedrepostfeedidEntity() and carries a hidden reference to that item.
		 */
		public class FeedrepostfeedidEntity implements Serializable{
			private String feed_id;
			private List<FeedimgidsEntity> feed_img_ids;
			
			
			public List<FeedimgidsEntity> getFeed_img_ids() {
				return feed_img_ids;
			}



			public void setFeed_img_ids(List<FeedimgidsEntity> feed_img_ids) {
				this.feed_img_ids = feed_img_ids;
			}



			private String feed_user_id;
			private String user_name;
			private String feed_text;

			public void setFeed_id(String feed_id){
				this.feed_id = feed_id;
			}
			public String getFeed_id(){
				return this.feed_id;
			}
			public void setFeed_user_id(String feed_user_id){
				this.feed_user_id = feed_user_id;
			}
			public String getFeed_user_id(){
				return this.feed_user_id;
			}
			public void setUser_name(String user_name){
				this.user_name = user_name;
			}
			public String getUser_name(){
				return this.user_name;
			}
			public void setFeed_text(String feed_text){
				this.feed_text = feed_text;
			}
			public String getFeed_text(){
				return this.feed_text;
			}
			/**
			 * Nested three levels deep, so building one needs a FeedrepostfeedidEntity, which
			 * needs an item, which needs a NewMessageEntity, e.g. repost.new MyfeedimgidsEntity().
			 * Its four attachment strings mirror UseravatarsrcEntity, but it is a separate type,
			 * so neither can be assigned to the other.
			 */
			public class MyfeedimgidsEntity implements Serializable{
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
		
		/**
		 * Three Strings only, with no feed id, so an entry in the list cannot be matched back to a
		 * feed through this object alone.
		 */
		public class FeedrepostsrcEntity implements Serializable{
			private String user_name;
			private String feed_user_id;
			private String feed_text;

		
			public void setFeed_text(String feed_text){
				this.feed_text = feed_text;
			}
			public String getFeed_text(){
				return this.feed_text;
			}
			public void setFeed_user_id(String feed_user_id){
				this.feed_user_id = feed_user_id;
			}
			public String getFeed_user_id(){
				return this.feed_user_id;
			}
			public void setUser_name(String user_name){
				this.user_name = user_name;
			}
			public String getUser_name(){
				return this.user_name;
			}
		}
		
		
		/**
		 * Has the same four fields as the image classes elsewhere but is a distinct type, so
		 * copying values between them has to go field by field. Width and height stay text.
		 */
		public class UseravatarsrcEntity implements Serializable{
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
