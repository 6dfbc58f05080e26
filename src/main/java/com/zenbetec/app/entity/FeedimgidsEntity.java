/*
 * Describes one stored attachment: its identity and names, where it was saved, image dimensions,
 * size, extension, creation time, and which table, row and column it belongs to. It is top-level
 * rather than nested, so records such as the post in DeletSaidEntity can hold lists of it without
 * needing an enclosing instance. Each field is a String kept exactly as set.
 */
package com.zenbetec.app.entity;

import java.io.Serializable;

public class FeedimgidsEntity implements Serializable{

    /**
     * Fixed at 1L so the serialized form stays readable after compatible edits; the response
     * classes beside it declare none and get a runtime-computed value instead.
     */
    private static final long serialVersionUID = 1L;
    private String attach_id;
    private String attach_name;
    private String attach_save_name;
    /**
     * URL and domain are separate fields and nothing here joins them, so a caller building a full
     * address must know whether attach_save_url already includes the domain.
     */
    private String attach_save_url;
    private String attach_save_domain;
    /**
     * Width and height are Strings, so an aspect ratio needs both parsed first: "800" and "600"
     * give 800/600 ≈ 1.33. Guard against a null or "0" height.
     */
    private String attach_img_width;
    private String attach_img_height;
    private String attach_size;
    private String attach_create_time;
    /**
     * Together with attach_relation_rowid and attach_relation_column, this names the owning table,
     * row and column. The three have independent setters, so a partly filled link is possible.
     */
    private String attach_relation_table;
    private String attach_ext;
    private String attach_relation_rowid;
    private String attach_relation_column;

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

    public String getAttach_relation_column() {
        return attach_relation_column;
    }

    public void setAttach_relation_column(String attach_relation_column) {
        this.attach_relation_column = attach_relation_column;
    }
}
