/*
 * Holds a code and message pair plus one comment record whose eight fields are all Strings, read
 * and written only through getters and setters. The record is a non-static inner class, so each
 * one is bound to an enclosing PostCommentEntity, and both types are Serializable together.
 */
package com.zenbetec.app.entity;

import java.io.Serializable;

public class PostCommentEntity implements Serializable{
    private String code;
    private String msg;
    /**
     * Null until setData runs, and no field is checked or defaulted here.
     */
    private PostCommentDataEntity data;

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

    public PostCommentDataEntity getData() {
        return data;
    }

    public void setData(PostCommentDataEntity data) {
        this.data = data;
    }

    /**
     * Outside this class an instance must be created as outer.new PostCommentDataEntity(), because
     * Java passes the enclosing object to an inner class's constructor.
     */
    public class PostCommentDataEntity implements Serializable {
        private String comm_id;
        private String comm_feed_id;
        private String comm_user_id;
        /**
         * comm_to_comm_id and comm_to_comm_username are stored independently, so nothing keeps the
         * id and the username in agreement.
         */
        private String comm_to_comm_id;
        private String comm_to_comm_username;
        /**
         * comm_type is free text here, and no set of allowed values is enforced.
         */
        private String comm_type;
        private String comm_text;
        private String comm_create_time;

        public String getComm_id() {
            return comm_id;
        }

        public void setComm_id(String comm_id) {
            this.comm_id = comm_id;
        }

        public String getComm_feed_id() {
            return comm_feed_id;
        }

        public void setComm_feed_id(String comm_feed_id) {
            this.comm_feed_id = comm_feed_id;
        }

        public String getComm_user_id() {
            return comm_user_id;
        }

        public void setComm_user_id(String comm_user_id) {
            this.comm_user_id = comm_user_id;
        }

        public String getComm_to_comm_id() {
            return comm_to_comm_id;
        }

        public void setComm_to_comm_id(String comm_to_comm_id) {
            this.comm_to_comm_id = comm_to_comm_id;
        }

        public String getComm_to_comm_username() {
            return comm_to_comm_username;
        }

        public void setComm_to_comm_username(String comm_to_comm_username) {
            this.comm_to_comm_username = comm_to_comm_username;
        }

        public String getComm_type() {
            return comm_type;
        }

        public void setComm_type(String comm_type) {
            this.comm_type = comm_type;
        }

        public String getComm_text() {
            return comm_text;
        }

        public void setComm_text(String comm_text) {
            this.comm_text = comm_text;
        }

        public String getComm_create_time() {
            return comm_create_time;
        }

        public void setComm_create_time(String comm_create_time) {
            this.comm_create_time = comm_create_time;
        }
    }
}
