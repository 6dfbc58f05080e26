/*
 * Serializable holders for a version check response: an outer code, msg and data envelope and a
 * nested record of the version details, filled and read only through getters and setters.
 */
package com.zenbetec.app.entity;

import java.io.Serializable;

/**
 * Envelope whose code and msg are kept as plain strings, so callers compare them as text rather
 * than as numbers; data stays null until set.
 */
public class VersionEntity implements Serializable {

    private String code;

    private String msg;

    /**
     * Holds the nested details record; it is null until setData is called.
     */
    private VersionDataEntity data;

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

    public VersionDataEntity getData() {
        return data;
    }

    public void setData(VersionDataEntity data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so by Java rules building one directly needs an enclosing
     * VersionEntity instance, as in outer.new VersionDataEntity().
     */
    public class VersionDataEntity implements Serializable {

        /**
         * Every field here is a String, including the ones named as sizes, numbers and times, so
         * this class does no parsing or checking. Any numeric or date meaning is applied by
         * whoever reads them.
         */
        private String ver_id;
        private String ver_app_num;
        private String ver_api_num;
        private String ver_os_type;
        private String ver_upgrade_type;
        private String ver_os_req;
        private String ver_app_size;
        private String ver_app_url;
        private String ver_desc;
        private String ver_release_time;
        private String ver_ctime;
        private String ver_mtime;

        public String getVer_id() {
            return ver_id;
        }

        public void setVer_id(String ver_id) {
            this.ver_id = ver_id;
        }

        public String getVer_app_num() {
            return ver_app_num;
        }

        public void setVer_app_num(String ver_app_num) {
            this.ver_app_num = ver_app_num;
        }

        public String getVer_api_num() {
            return ver_api_num;
        }

        public void setVer_api_num(String ver_api_num) {
            this.ver_api_num = ver_api_num;
        }

        public String getVer_os_type() {
            return ver_os_type;
        }

        public void setVer_os_type(String ver_os_type) {
            this.ver_os_type = ver_os_type;
        }

        public String getVer_upgrade_type() {
            return ver_upgrade_type;
        }

        public void setVer_upgrade_type(String ver_upgrade_type) {
            this.ver_upgrade_type = ver_upgrade_type;
        }

        public String getVer_os_req() {
            return ver_os_req;
        }

        public void setVer_os_req(String ver_os_req) {
            this.ver_os_req = ver_os_req;
        }

        public String getVer_app_size() {
            return ver_app_size;
        }

        public void setVer_app_size(String ver_app_size) {
            this.ver_app_size = ver_app_size;
        }

        public String getVer_app_url() {
            return ver_app_url;
        }

        public void setVer_app_url(String ver_app_url) {
            this.ver_app_url = ver_app_url;
        }

        public String getVer_desc() {
            return ver_desc;
        }

        public void setVer_desc(String ver_desc) {
            this.ver_desc = ver_desc;
        }

        public String getVer_release_time() {
            return ver_release_time;
        }

        public void setVer_release_time(String ver_release_time) {
            this.ver_release_time = ver_release_time;
        }

        public String getVer_ctime() {
            return ver_ctime;
        }

        public void setVer_ctime(String ver_ctime) {
            this.ver_ctime = ver_ctime;
        }

        public String getVer_mtime() {
            return ver_mtime;
        }

        public void setVer_mtime(String ver_mtime) {
            this.ver_mtime = ver_mtime;
        }
    }
}
