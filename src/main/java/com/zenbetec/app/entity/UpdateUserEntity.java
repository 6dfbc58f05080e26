/*
 * Holds a code and message pair plus one user record with eighteen fields: one nested avatar
 * record and seventeen Strings. Values pass through getters and setters unchanged and without
 * validation, so each stays null until set. The user record is a non-static inner class of the
 * envelope and the avatar is an inner class of the user record, each bound to its enclosing
 * instance, and all three types are Serializable.
 */
package com.zenbetec.app.entity;

import java.io.Serializable;

public class UpdateUserEntity implements Serializable {
    private String code;
    private String msg;
    /**
     * Null until setData runs, so callers must check it before reading the user record.
     */
    private UpdataEntity data;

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

    public UpdataEntity getData() {
        return data;
    }

    public void setData(UpdataEntity data) {
        this.data = data;
    }

    /**
     * Has the same fields as PersonEntity in PersonalInfoEntity plus user_sex, yet it is a
     * separate type, so a value of one cannot be assigned to the other and copying must go field
     * by field.
     */
    public class UpdataEntity implements Serializable {
        private String user_id;
        private String user_name;
        private String user_login_salt;
        private String user_anon_name;
        private String user_psw;
        /**
         * Declared as the avatar class nested in this record, not as any of the same-shaped
         * classes in the other entity files.
         */
        private Useravatarsrc user_avatar_src;
        private String user_mobile;
        /**
         * user_sex is free text, and no allowed values are enforced here.
         */
        private String user_sex;
        private String user_desc;
        private String user_title;
        private String user_department;
        private String user_hospital;
        private String user_email;
        /**
         * user_audit_status is stored as given, and nothing here restricts or interprets its
         * values.
         */
        private String user_audit_status;
        /**
         * user_workcard_src is a plain String, unlike user_avatar_src, which is a nested record.
         */
        private String user_workcard_src;
        /**
         * The timestamps are Strings with no enforced format, so parse them before comparing or
         * sorting.
         */
        private String user_create_time;
        private String user_modify_time;
        private String user_last_login_time;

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

        public String getUser_login_salt() {
            return user_login_salt;
        }

        public void setUser_login_salt(String user_login_salt) {
            this.user_login_salt = user_login_salt;
        }

        public String getUser_anon_name() {
            return user_anon_name;
        }

        public void setUser_anon_name(String user_anon_name) {
            this.user_anon_name = user_anon_name;
        }

        public String getUser_psw() {
            return user_psw;
        }

        public void setUser_psw(String user_psw) {
            this.user_psw = user_psw;
        }

        /**
         * Returns null until an avatar is set, so chaining into its getters needs a null check.
         */
        public Useravatarsrc getUser_avatar_src() {
            return user_avatar_src;
        }

        public void setUser_avatar_src(Useravatarsrc user_avatar_src) {
            this.user_avatar_src = user_avatar_src;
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

        public String getUser_desc() {
            return user_desc;
        }

        public void setUser_desc(String user_desc) {
            this.user_desc = user_desc;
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

        public String getUser_email() {
            return user_email;
        }

        public void setUser_email(String user_email) {
            this.user_email = user_email;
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

        /**
         * As an inner class of UpdataEntity, code outside it must create one as record.new
         * Useravatarsrc(). No serialVersionUID is declared, so Java computes one from the members,
         * and changing the fields breaks reading objects serialized before the change.
         */
        public class Useravatarsrc implements Serializable {
            private String attach_save_name;
            private String attach_save_url;
            /**
             * Width and height are text, and Integer.parseInt on them throws NumberFormatException
             * for null or non-digit values.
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
