/*
 * Full public-field record of a topic post, with its author, image URLs, an attached product, and
 * integer view and comment counts.
 */
package com.lorbetro.ai.model.entity;

import java.util.List;

public class Topic {
    public int view_count;
    public int comment_count;
    public TopicProduct product;
    public String id;
    public String content;
    public String user_id;
    public String avatar;
    public List<String> images_uri;
    public String username;
    public String create_time;
}
