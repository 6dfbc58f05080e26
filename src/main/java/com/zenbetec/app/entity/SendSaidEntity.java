/*
 * Holds a code and message pair plus one feed record, which carries text, flags and counts as
 * Strings along with a list of attachment records for its images. Data flows only through getters
 * and setters with no checks, conversion or defaults, so each field is null until set. The feed
 * record is a non-static inner class of the envelope, and the attachment record is an inner class
 * of the feed record, so each attachment is bound to one feed record. All three types are
 * Serializable, so the whole graph serializes together, and the attachment list is stored by
 * reference.
 */
package com.zenbetec.app.entity;

import java.io.Serializable;
import java.util.List;

public class SendSaidEntity implements Serializable {
    private String code;
    private String msg;
    /**
     * Null until setData runs, so check it before reading feed fields through it.
     */
    private SendDataEntity data;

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

    public SendDataEntity getData() {
        return data;
    }

    public void setData(SendDataEntity data) {
        this.data = data;
    }

    public class SendDataEntity implements Serializable {
        /**
         * feed_id and feed_user_id are Strings, so matching them against other ids needs equals on
         * text of the same form; == compares only references.
         */
        private String feed_id;
        private String feed_user_id;
        private String feed_text;
        /**
         * May be null or empty, and the getter and setter pass the same List reference in and out
         * without copying.
         */
        private List<FeedImgids> feed_img_ids;
        private String feed_type;
        private String feed_publish_time;
        /**
         * feed_is_anon and feed_visible are Strings, not booleans, so callers compare the text
         * themselves, and nothing here limits which values are allowed.
         */
        private String feed_is_anon;
        /**
         * The counts are text too, so Integer.parseInt on them throws NumberFormatException when a
         * value is null or non-numeric; parse them defensively.
         */
        private String feed_comment_count;
        private String feed_digg_count;
        private String feed_visible;

        public String getFeed_id() {
            return feed_id;
        }

        public void setFeed_id(String feed_id) {
            this.feed_id = feed_id;
        }

        public String getFeed_user_id() {
            return feed_user_id;
        }

        public void setFeed_user_id(String feed_user_id) {
            this.feed_user_id = feed_user_id;
        }

        public String getFeed_text() {
            return feed_text;
        }

        public void setFeed_text(String feed_text) {
            this.feed_text = feed_text;
        }

        public List<FeedImgids> getFeed_img_ids() {
            return feed_img_ids;
        }

        public void setFeed_img_ids(List<FeedImgids> feed_img_ids) {
            this.feed_img_ids = feed_img_ids;
        }

        public String getFeed_type() {
            return feed_type;
        }

        public void setFeed_type(String feed_type) {
            this.feed_type = feed_type;
        }

        public String getFeed_publish_time() {
            return feed_publish_time;
        }

        public void setFeed_publish_time(String feed_publish_time) {
            this.feed_publish_time = feed_publish_time;
        }

        public String getFeed_is_anon() {
            return feed_is_anon;
        }

        public void setFeed_is_anon(String feed_is_anon) {
            this.feed_is_anon = feed_is_anon;
        }

        public String getFeed_comment_count() {
            return feed_comment_count;
        }

        public void setFeed_comment_count(String feed_comment_count) {
            this.feed_comment_count = feed_comment_count;
        }

        public String getFeed_digg_count() {
            return feed_digg_count;
        }

        public void setFeed_digg_count(String feed_digg_count) {
            this.feed_digg_count = feed_digg_count;
        }

        public String getFeed_visible() {
            return feed_visible;
        }

        public void setFeed_visible(String feed_visible) {
            this.feed_visible = feed_visible;
        }


        /**
         * As an inner class of SendDataEntity, code outside it must create one as feed.new
         * FeedImgids(). Beyond the four fields of the avatar classes elsewhere, it adds id, name,
         * domain, size, extension, creation time and two relation fields.
         */
        public class FeedImgids implements Serializable {
            private String attach_id;
            private String attach_name;
            private String attach_save_name;
            private String attach_save_url;
            /**
             * attach_save_domain and attach_save_url are stored apart and never combined here, so
             * any full address has to be built by the caller.
             */
            private String attach_save_domain;
            private String attach_img_width;
            private String attach_img_height;
            private String attach_create_time;
            /**
             * attach_size, like width and height, is a String and must be parsed by callers that
             * need a number.
             */
            private String attach_size;
            private String attach_ext;
            /**
             * attach_relation_table and attach_relation_rowid are plain text, independent of the
             * enclosing feed's feed_id, and nothing here checks that they point back to it.
             */
            private String attach_relation_table;
            private String attach_relation_rowid;

            public String getAttach_id() {
                return attach_id;
            }

            public void setAttach_id(String attach_id) {
                this.attach_id = attach_id;
            }

            public String getAttach_name() {
                return attach_name;
            }

            public void setAttach_name(String attach_name) {
                this.attach_name = attach_name;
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

            public String getAttach_save_domain() {
                return attach_save_domain;
            }

            public void setAttach_save_domain(String attach_save_domain) {
                this.attach_save_domain = attach_save_domain;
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

            public String getAttach_create_time() {
                return attach_create_time;
            }

            public void setAttach_create_time(String attach_create_time) {
                this.attach_create_time = attach_create_time;
            }

            public String getAttach_size() {
                return attach_size;
            }

            public void setAttach_size(String attach_size) {
                this.attach_size = attach_size;
            }

            public String getAttach_ext() {
                return attach_ext;
            }

            public void setAttach_ext(String attach_ext) {
                this.attach_ext = attach_ext;
            }

            public String getAttach_relation_table() {
                return attach_relation_table;
            }

            public void setAttach_relation_table(String attach_relation_table) {
                this.attach_relation_table = attach_relation_table;
            }

            public String getAttach_relation_rowid() {
                return attach_relation_rowid;
            }

            public void setAttach_relation_rowid(String attach_relation_rowid) {
                this.attach_relation_rowid = attach_relation_rowid;
            }
        }
    }
}
