/*
 * Holds one response made of a code, a message and a single feed-post record, which carries the
 * post's text, author, type, timing, anonymity, visibility and counters, plus a list of attached
 * images. The outer object owns one DetletSaidDataEntity, and that record owns a list of
 * FeedimgidsEntity items. Every field is a String or list that starts null and changes only
 * through its setter; nothing here checks or converts values.
 */
package com.zenbetec.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the Java runtime derives one from the class structure;
 * adding, removing or retyping a field changes it, and copies serialized earlier then fail to read
 * back.
 */
public class DeletSaidEntity implements Serializable{

    private String code;
    private String msg;

    /**
     * Null until setData is called, so callers must check it before reading any post field.
     */
    private DetletSaidDataEntity data;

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

    public DetletSaidDataEntity getData() {
        return data;
    }

    public void setData(DetletSaidDataEntity data) {
        this.data = data;
    }

    /**
     * As a non-static inner class, each instance keeps a hidden reference to an enclosing
     * DeletSaidEntity and must be created through one; serializing it also writes that outer
     * object.
     */
    public class DetletSaidDataEntity implements Serializable{
        private String feed_id;
        private String feed_user_id;
        private String feed_text;
        private String feed_type;
        private String feed_publish_time;
        private String feed_is_anon;
        /**
         * This count, feed_repost_count and feed_digg_count are Strings, so arithmetic needs
         * parsing first: "3" becomes 3 via Integer.parseInt, which throws on null or on non-digit
         * text.
         */
        private String feed_comment_count;
        private String feed_repost_count;
        private String feed_visible;
        private String feed_digg_count;
        private List<FeedimgidsEntity> feed_img_ids;

        public String getFeed_comment_count() {
            return feed_comment_count;
        }

        public void setFeed_comment_count(String feed_comment_count) {
            this.feed_comment_count = feed_comment_count;
        }

        public String getFeed_repost_count() {
            return feed_repost_count;
        }

        public void setFeed_repost_count(String feed_repost_count) {
            this.feed_repost_count = feed_repost_count;
        }

        public String getFeed_id() {
            return feed_id;
        }

        public void setFeed_id(String feed_id) {
            this.feed_id = feed_id;
        }

        public String getFeed_user_id() {
            return feed_user_id;
        }

        public void setFeed_user_id(String feed_user_id) {
            this.feed_user_id = feed_user_id;
        }

        public String getFeed_text() {
            return feed_text;
        }

        public void setFeed_text(String feed_text) {
            this.feed_text = feed_text;
        }

        public List<FeedimgidsEntity> getFeed_img_ids() {
            return feed_img_ids;
        }

        public void setFeed_img_ids(List<FeedimgidsEntity> feed_img_ids) {
            this.feed_img_ids = feed_img_ids;
        }

        public String getFeed_type() {
            return feed_type;
        }

        public void setFeed_type(String feed_type) {
            this.feed_type = feed_type;
        }

        public String getFeed_publish_time() {
            return feed_publish_time;
        }

        public void setFeed_publish_time(String feed_publish_time) {
            this.feed_publish_time = feed_publish_time;
        }

        public String getFeed_is_anon() {
            return feed_is_anon;
        }

        public void setFeed_is_anon(String feed_is_anon) {
            this.feed_is_anon = feed_is_anon;
        }

        public String getFeed_visible() {
            return feed_visible;
        }

        public void setFeed_visible(String feed_visible) {
            this.feed_visible = feed_visible;
        }

        public String getFeed_digg_count() {
            return feed_digg_count;
        }

        public void setFeed_digg_count(String feed_digg_count) {
            this.feed_digg_count = feed_digg_count;
        }

    }


}
