/*
 * Holds a code and message pair plus a list of user records. Each record combines profile fields,
 * a nested avatar record and four fs_ fields, all kept as Strings except the avatar. Nothing here
 * filters, validates or derives values, so getters return what setters last stored, or null. The
 * list is held by reference, the record and avatar types are non-static inner classes each bound
 * to the object enclosing it, and all three types are Serializable.
 */
package com.zenbetec.app.entity;

import java.io.Serializable;
import java.util.List;

public class SearcheUserEntity implements Serializable {
    private String code;
    private String msg;
    /**
     * getData returns and setData stores the same List reference with no copy, so changes made
     * through either show in this object.
     */
    private List<SearchUserDataEntity> data;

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

    public List<SearchUserDataEntity> getData() {
        return data;
    }

    public void setData(List<SearchUserDataEntity> data) {
        this.data = data;
    }

    /**
     * Compared with the person record in PersonalInfoEntity, this one lacks the salt, password,
     * anonymous name, email, description and work card fields and adds user_type and the fs_
     * fields, so the two types cannot stand in for each other.
     */
    public class SearchUserDataEntity implements Serializable {
        private String user_id;
        private String user_name;
        private UseravatarsrcEntity user_avatar_src;
        private String user_mobile;
        private String user_title;
        private String user_department;
        private String user_hospital;
        private String user_audit_status;
        /**
         * The create, modify and last-login times are Strings with no enforced format, so ordering
         * users by them requires parsing.
         */
        private String user_create_time;
        private String user_modify_time;
        private String user_last_login_time;
        /**
         * user_type is stored as given, and no set of values is checked here.
         */
        private String user_type;
        /**
         * The four fs_ fields are set and read independently, so nothing keeps fs_from_user_id or
         * fs_to_user_id in step with user_id, and a record can carry profile fields while all four
         * stay null.
         */
        private String fs_id;
        private String fs_relation;
        private String fs_from_user_id;
        private String fs_to_user_id;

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

        /**
         * Returns null when no avatar was set, so check it before chaining into
         * getAttach_save_url.
         */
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

        /**
         * Has the same four fields as the avatar classes in the other entity files but is a
         * distinct type, bound to a SearchUserDataEntity, so code outside it must create one as
         * record.new UseravatarsrcEntity().
         */
        public class UseravatarsrcEntity implements Serializable {
            private String attach_save_name;
            private String attach_save_url;
            /**
             * Width and height are text, so parse them before use; Integer.parseInt throws
             * NumberFormatException on null or non-digit input.
             */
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
