/*
 * Topic record returned by fetchTopic; unlike Topic, it holds the view and comment counts as
 * strings.
 */
package com.lorbetro.ai.model.entity;

import java.util.List;

public class TopicSummary {
    public List<String> images_uri;
    public String content;
    public String id;
    public String user_id;
    public String avatar;
    public String comment_count;
    public String username;
    public String view_count;
    public TopicProduct product;
    public String create_time;
}
