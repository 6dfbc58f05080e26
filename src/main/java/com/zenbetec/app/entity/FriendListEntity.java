/*
 * Holds a response made of a code, a message and a list of user entries, each with identity,
 * contact, professional details, audit status, timestamps, user type and an avatar description.
 * Each entry also carries isAtt, a boolean that starts false, and fs_id, which pairs with it to
 * describe a follow relationship rather than the user record itself. Entries and avatars are
 * non-static inner classes, so each avatar sits inside an entry, which sits inside the envelope,
 * and serializing any of them carries the enclosing objects.
 */
package com.zenbetec.app.entity;

import java.io.Serializable;
import java.util.List;

public class FriendListEntity implements Serializable{

    private String code;
    private String msg;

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

    public List<FriendDataEntity> getData() {
        return data;
    }

    public void setData(List<FriendDataEntity> data) {
        this.data = data;
    }

    /**
     * Declared after its accessors but behaves the same: it is null until setData, and getData
     * returns the stored list itself rather than a copy.
     */
    private List<FriendDataEntity> data;

    /**
     * Non-static inner class, so each entry needs an enclosing FriendListEntity and keeps a
     * reference to it.
     */
    public class FriendDataEntity implements Serializable {

        private String user_id;
        private String user_name;
        /**
         * Null until set, so avatar display must test it before reading its fields.
         */
        private UseravatarsrcEntity user_avatar_src;
        private String user_mobile;
        private String user_title;
        private String user_department;
        private String user_hospital;
        /**
         * Audit status is text, so compare it with String.equals, since == compares references and
         * can fail for equal values.
         */
        private String user_audit_status;
        /**
         * Timestamps are kept as the Strings received; ordering entries by them needs parsing,
         * since String order matches time order only for fixed-width formats.
         */
        private String user_create_time;
        private String user_modify_time;
        private String user_last_login_time;
        //用户类别
        private String user_type;
        /**
         * Starts false for each new entry and changes only through setIsAtt; read it with isAtt().
         */
        private boolean isAtt=false;
        /**
         * The id of the current user's follow of this user, while isAtt is true.
         */
        private String fs_id;

        public String getFs_id() {
            return fs_id;
        }

        public void setFs_id(String fs_id) {
            this.fs_id = fs_id;
        }

        public boolean isAtt() {
            return isAtt;
        }

        /**
         * Changes only the flag and leaves fs_id as it was, so turning following on or off means
         * updating fs_id separately to keep the pair consistent.
         */
        public void setIsAtt(boolean isAtt) {
            this.isAtt = isAtt;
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

        /**
         * Avatar description at the third level of non-static nesting, so it needs an entry, which
         * needs an envelope, and serializes both. Unlike the same-named class in DiggstListEntity,
         * it has attach_save_name and no user_anon_name.
         */
        public class UseravatarsrcEntity implements Serializable {

            private String attach_save_name;
            private String attach_save_url;
            private String attach_img_width;
            private String attach_img_height;

            public String getAttach_img_height() {
                return attach_img_height;
            }

            public void setAttach_img_height(String attach_img_height) {
                this.attach_img_height = attach_img_height;
            }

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
        }
    }
}
