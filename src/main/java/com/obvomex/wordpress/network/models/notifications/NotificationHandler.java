/*
 * Holds seven strings naming an item to open, each kept in a private field behind a plain getter
 * and setter pair, with no checks and no logic linking the fields.
 */
package com.obvomex.wordpress.network.models.notifications;

/**
 * What a notification or intent asks to open, filled from its extras; empty strings when absent.
 */
public class NotificationHandler {
    /**
     * Each field starts as "", so a getter returns a non-null value until its setter is called
     * with null.
     */
    private String item_title = "";
    private String item_id = "";
    private String slug = "";
    private String item_type = "";
    private String web_view_url = "";
    private String post_type = "";
    private String rest_base = "";

    public String getItem_title() { return item_title; }
    /**
     * Setters store the argument as given, with no trimming or null check, so a later getter
     * returns exactly what was set.
     */
    public void setItem_title(String item_title) { this.item_title = item_title; }
    public String getItem_id() { return item_id; }
    public void setItem_id(String item_id) { this.item_id = item_id; }
    public String getSlug() { return slug; }
    public void setSlug(String slug) { this.slug = slug; }
    public String getItem_type() { return item_type; }
    public void setItem_type(String item_type) { this.item_type = item_type; }
    public String getWeb_view_url() { return web_view_url; }
    public void setWeb_view_url(String web_view_url) { this.web_view_url = web_view_url; }
    public String getPost_type() { return post_type; }
    public void setPost_type(String post_type) { this.post_type = post_type; }
    public String getRest_base() { return rest_base; }
    public void setRest_base(String rest_base) { this.rest_base = rest_base; }
}
