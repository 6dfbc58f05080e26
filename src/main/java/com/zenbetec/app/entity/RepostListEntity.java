/*
 * Holds a code and message pair plus a list of repost records. Each record carries its own text,
 * ids, a user name and a nested four-field avatar record. The list and every record are plain
 * holders with no checks, and the list is kept and returned by reference rather than copied.
 * Records and avatars are non-static inner classes, each bound to the object that encloses it.
 */
package com.zenbetec.app.entity;

import java.io.Serializable;
import java.util.List;

public class RepostListEntity implements Serializable {
    private String code;
    private String msg;
    /**
     * May be null or empty, and no empty list is supplied by default, so code iterating it must
     * handle both cases.
     */
    private List<RepostDataEntity> data;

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
     * Returns the stored list itself, so adding or removing items through the result changes this
     * object.
     */
    public List<RepostDataEntity> getData() {
        return data;
    }

    /**
     * Stores the caller's list without copying, so later changes the caller makes to it show up
     * here.
     */
    public void setData(List<RepostDataEntity> data) {
        this.data = data;
    }


    /**
     * Each record holds the repost's own text and feed_text side by side as separate Strings, so
     * updating one never touches the other.
     */
    public class RepostDataEntity implements Serializable {
        private String repost_id;
        private String repost_feed_id;
        private String repost_user_id;
        private String repost_text;
        private String repost_create_time;
        private String feed_text;
        private String user_name;
        /**
         * Typed as the avatar class nested inside this record, which is a different type from the
         * same-shaped avatar classes in the other entity files.
         */
        private UseravatarsrcEntity user_avatar_src;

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

        public void setUser_avatar_src(UseravatarsrcEntity user_avatar_src) {
            this.user_avatar_src = user_avatar_src;
        }

        /**
         * Instances are bound to a RepostDataEntity, so code outside it must create them as
         * record.new UseravatarsrcEntity().
         */
        public class UseravatarsrcEntity implements Serializable {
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
