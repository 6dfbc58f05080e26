/*
 * Holds a response made of a code, a message and one digg record, which ties a digg to a feed, a
 * user, a text and a creation time. The outer object holds a single DiggstDataEntity in data; all
 * values are Strings that stay null until set, with no checks or conversion.
 */
package com.zenbetec.app.entity;

import java.io.Serializable;

public class DiggstEntity implements Serializable{

    /**
     * Null until setData runs; unlike DiggstListEntity, this carries one record, not a list.
     */
    private DiggstDataEntity data;
    private String code;
    private String msg;

    public DiggstDataEntity getData() {
        return data;
    }

    public void setData(DiggstDataEntity data) {
        this.data = data;
    }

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
     * Non-static inner class, so an instance needs an enclosing DiggstEntity and serializes it
     * along with itself. It shares its simple name with the nested type in DiggstListEntity, so
     * imports must name the right outer class.
     */
    public class DiggstDataEntity implements Serializable{
        private String digg_id;
        private String digg_feed_id;
        private String digg_user_id;
        private String digg_text;
        private String digg_create_time;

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
    }
}
