/*
 * Holds a response made of a code, a message and a list of digg records, each enriched with the
 * digging user's names and an avatar image description. Three levels nest: the list envelope, each
 * DiggstDataEntity item, and that item's UseravatarsrcEntity. The data list is whatever object was
 * passed to setData, so an empty list and a null list are distinct states that callers must tell
 * apart.
 */
package com.zenbetec.app.entity;

import java.io.Serializable;
import java.util.List;

public class DiggstListEntity implements Serializable{

    private String code;
    private String msg;

    /**
     * getData returns this same list object, so changes made through the returned list show up in
     * this response.
     */
    private List<DiggstDataEntity> data;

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

    public List<DiggstDataEntity> getData() {
        return data;
    }

    public void setData(List<DiggstDataEntity> data) {
        this.data = data;
    }

    /**
     * Differs from DiggstEntity.DiggstDataEntity by adding user_name, user_anon_name and
     * user_avatar_src. As a non-static inner class, it holds and serializes a reference to its
     * enclosing list envelope.
     */
    public class DiggstDataEntity implements Serializable{
        private String digg_id;
        private String digg_feed_id;
        private String digg_user_id;
        private String digg_text;
        private String digg_create_time;
        private String user_name;
        private String user_anon_name;
        /**
         * Null when no avatar has been set, so image loading must check it before reading
         * attach_save_url.
         */
        private UseravatarsrcEntity user_avatar_src;

        public String getDigg_id() {
            return digg_id;
        }

        public void setDigg_id(String digg_id) {
            this.digg_id = digg_id;
        }

        public String getDigg_feed_id() {
            return digg_feed_id;
        }

        public void setDigg_feed_id(String digg_feed_id) {
            this.digg_feed_id = digg_feed_id;
        }

        public String getDigg_user_id() {
            return digg_user_id;
        }

        public void setDigg_user_id(String digg_user_id) {
            this.digg_user_id = digg_user_id;
        }

        public String getDigg_text() {
            return digg_text;
        }

        public void setDigg_text(String digg_text) {
            this.digg_text = digg_text;
        }

        public String getDigg_create_time() {
            return digg_create_time;
        }

        public void setDigg_create_time(String digg_create_time) {
            this.digg_create_time = digg_create_time;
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

        public void setUser_avatar_src(UseravatarsrcEntity user_avatar_src) {
            this.user_avatar_src = user_avatar_src;
        }

        /**
         * Nested two levels deep, so an instance needs a DiggstDataEntity, which itself needs a
         * DiggstListEntity; serializing the avatar drags both enclosing objects along.
         */
        public class UseravatarsrcEntity implements Serializable{

            private String attach_save_url;
            private String attach_img_width;
            private String attach_img_height;
            /**
             * Kept separately from the enclosing item's user_anon_name; setting one never updates
             * the other, so the two can disagree.
             */
            private String user_anon_name;

            public String getUser_anon_name() {
                return user_anon_name;
            }

            public void setUser_anon_name(String user_anon_name) {
                this.user_anon_name = user_anon_name;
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
