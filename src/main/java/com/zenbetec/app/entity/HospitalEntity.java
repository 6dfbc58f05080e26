/*
 * Models one province of a hospital directory as a tree: the province holds a list of cities, each
 * city a list of districts, and each district a list of hospital names. Each level is a non-static
 * inner class of the one above, so nodes must be created through an instance of their parent type,
 * and serializing a leaf carries its ancestors.
 */
package com.zenbetec.app.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 医院列表实体类
 */
public class HospitalEntity implements Serializable{

    private String his_id;
    private String his_province;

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

    /**
     * Named his_city like CityEntity's String field, but here it is the list of city nodes; the
     * same pairing repeats one level down for his_district and his_name.
     */
    private List<CityEntity> his_city;

    public List<CityEntity> getHis_city() {
        return his_city;
    }

    public void setHis_city(List<CityEntity> his_city) {
        this.his_city = his_city;
    }

    public class CityEntity implements Serializable {
        private String his_city;

        private List<DistrictEntity> his_district;

        public List<DistrictEntity> getHis_district() {
            return his_district;
        }

        public void setHis_district(List<DistrictEntity> his_district) {
            this.his_district = his_district;
        }

        public String getHis_city() {
            return his_city;
        }

        public void setHis_city(String his_city) {
            this.his_city = his_city;
        }

        public class DistrictEntity implements Serializable{
            private String his_district;
            private List<HisnameEntity> his_name;

            public List<HisnameEntity> getHis_name() {
                return his_name;
            }

            public void setHis_name(List<HisnameEntity> his_name) {
                this.his_name = his_name;
            }

            public String getHis_district() {
                return his_district;
            }

            public void setHis_district(String his_district) {
                this.his_district = his_district;
            }

            /**
             * Leaf level holding only the name. Walking from province to name takes three nested
             * loops, and any list left null must be skipped.
             */
            public class HisnameEntity implements Serializable{
                private String his_name;

                public String getHis_name() {
                    return his_name;
                }

                public void setHis_name(String his_name) {
                    this.his_name = his_name;
                }
            }
        }
    }
}
