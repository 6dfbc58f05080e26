/*
 * Holds a feedback response made of a code, a message and one feedback record with its ids,
 * content, creation time, status, device info and remark. All values are Strings stored as given;
 * data stays null until setData, and nothing here validates or converts them.
 */
package com.zenbetec.app.entity;

import java.io.Serializable;

/**
 * 意见反馈
 */
public class FeedBackEntity implements Serializable {

    private String code;
    private String msg;
    /**
     * Holds a single record, not a list, and is null until set.
     */
    private FeedBackData data;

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

    public FeedBackData getData() {
        return data;
    }

    public void setData(FeedBackData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so it can only be built through a FeedBackEntity instance, and
     * serializing it also writes that enclosing instance.
     */
    public class FeedBackData implements Serializable{
        private String fb_id;
        private String fb_user_id;
        private String fb_content;
        private String fb_create_time;
        /**
         * Status is kept as text, so comparisons must use equals on the String, since == compares
         * references.
         */
        private String fb_status;
        /**
         * Stored verbatim: whatever string a caller sets is returned unchanged by
         * getFb_device_info.
         */
        private String fb_device_info;
        private String fb_remark;

        public String getFb_id() {
            return fb_id;
        }

        public void setFb_id(String fb_id) {
            this.fb_id = fb_id;
        }

        public String getFb_user_id() {
            return fb_user_id;
        }

        public void setFb_user_id(String fb_user_id) {
            this.fb_user_id = fb_user_id;
        }

        public String getFb_content() {
            return fb_content;
        }

        public void setFb_content(String fb_content) {
            this.fb_content = fb_content;
        }

        public String getFb_status() {
            return fb_status;
        }

        public void setFb_status(String fb_status) {
            this.fb_status = fb_status;
        }

        public String getFb_device_info() {
            return fb_device_info;
        }

        public void setFb_device_info(String fb_device_info) {
            this.fb_device_info = fb_device_info;
        }

        public String getFb_create_time() {
            return fb_create_time;
        }

        public void setFb_create_time(String fb_create_time) {
            this.fb_create_time = fb_create_time;
        }

        public String getFb_remark() {
            return fb_remark;
        }

        public void setFb_remark(String fb_remark) {
            this.fb_remark = fb_remark;
        }
    }
}
