/*
 * Holds a search response made of a code, a message and a flat list of hospital rows, each with
 * id, location, name, alias and rank as Strings. Unlike HospitalEntity's nested tree, every row
 * repeats its full location, so filtering by city or district is a field comparison on each row
 * rather than a walk through levels.
 */
package com.zenbetec.app.entity;

import java.io.Serializable;
import java.util.List;

public class HospitalSearchEntity implements Serializable{

    private String code;
    private String msg;

    /**
     * Null until setData; getData returns this same list, so edits to it change the response
     * object.
     */
    private List<HostpitalData> data;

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

    public List<HostpitalData> getData() {
        return data;
    }

    public void setData(List<HostpitalData> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each row keeps and serializes a reference to its enclosing search
     * response.
     */
    public class HostpitalData implements Serializable{
        private String his_id;
        private String his_province;
        private String his_city;
        private String his_district;
        private String his_name;
        private String his_alias;
        /**
         * Rank is a String, so if it holds digits, sorting rows by it as text places "10" before
         * "9".
         */
        private String his_rank;

        public String getHis_id() {
            return his_id;
        }

        public void setHis_id(String his_id) {
            this.his_id = his_id;
        }

        public String getHis_province() {
            return his_province;
        }

        public void setHis_province(String his_province) {
            this.his_province = his_province;
        }

        public String getHis_city() {
            return his_city;
        }

        public void setHis_city(String his_city) {
            this.his_city = his_city;
        }

        public String getHis_district() {
            return his_district;
        }

        public void setHis_district(String his_district) {
            this.his_district = his_district;
        }

        public String getHis_name() {
            return his_name;
        }

        public void setHis_name(String his_name) {
            this.his_name = his_name;
        }

        public String getHis_alias() {
            return his_alias;
        }

        public void setHis_alias(String his_alias) {
            this.his_alias = his_alias;
        }

        public String getHis_rank() {
            return his_rank;
        }

        public void setHis_rank(String his_rank) {
            this.his_rank = his_rank;
        }
    }




}
