/*
 * Holds a code and message pair together with one nested person record, which in turn holds one
 * nested picture record, giving three levels of plain values reached only through getters and
 * setters. Nothing here validates, converts or fills in values, so each field stays null until its
 * setter runs and each getter returns whatever was last stored. Both nested types are non-static
 * inner classes: each person instance is tied to a PersonalInfoEntity, and each picture instance
 * is tied to a person instance. All three types implement Serializable, so the whole graph is
 * written out and read back as one unit.
 */
package com.zenbetec.app.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class's members; adding, removing
 * or retyping a field makes previously serialized instances fail to deserialize with
 * InvalidClassException.
 */
public class PersonalInfoEntity implements Serializable {
    /**
     * code and msg are plain text, and nothing in this class interprets them or ties them to
     * whether data is set.
     */
    private String code;
    private String msg;
    /**
     * Holds the person record and may be null, so check it before reading through it.
     */
    private PersonEntity data;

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

    public PersonEntity getData() {
        return data;
    }

    public void setData(PersonEntity data) {
        this.data = data;
    }


    /**
     * As a non-static inner class it carries a hidden reference to the enclosing
     * PersonalInfoEntity, so code outside that class must create it as outer.new PersonEntity();
     * serializing it also writes that enclosing object.
     */
    public class PersonEntity implements Serializable {
        private String user_id;
        private String user_name;
        private String user_login_salt;
        private String user_anon_name;
        private String user_psw;
        private String user_email;
        /**
         * Unlike the neighbouring fields this is an object, not a String, so the address is read
         * through getAttach_save_url on the nested record.
         */
        private PersonPicEntity user_avatar_src;
        private String user_mobile;
        private String user_desc;
        private String user_title;
        private String user_department;
        private String user_hospital;
        private String user_audit_status;
        private String user_workcard_src;
        /**
         * The three time fields are Strings with no format enforced here, so comparing or sorting
         * them needs parsing by the caller.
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

        public String getUser_email() {
            return user_email;
        }

        public void setUser_email(String user_email) {
            this.user_email = user_email;
        }

        /**
         * Returns null when no picture record was set, so chaining
         * getUser_avatar_src().getAttach_save_url() throws NullPointerException in that case.
         */
        public PersonPicEntity getUser_avatar_src() {
            return user_avatar_src;
        }

        public void setUser_avatar_src(PersonPicEntity user_avatar_src) {
            this.user_avatar_src = user_avatar_src;
        }

        public String getUser_mobile() {
            return user_mobile;
        }

        public void setUser_mobile(String user_mobile) {
            this.user_mobile = user_mobile;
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
         * Nested one level deeper, so an instance belongs to a PersonEntity rather than directly
         * to PersonalInfoEntity. Its fields match the avatar classes in the other entity files,
         * but it is a separate type, so values move between them only by copying field by field.
         */
        public class PersonPicEntity implements Serializable {
            private String attach_save_name;
            private String attach_save_url;
            /**
             * Width and height are Strings, so a caller needing numbers must parse them, and
             * Integer.parseInt throws NumberFormatException on null or non-digit text.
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
