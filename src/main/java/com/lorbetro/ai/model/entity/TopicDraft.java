/*
 * Body for creating a topic: text content plus image URLs.
 */
package com.lorbetro.ai.model.entity;

import java.util.List;

public class TopicDraft {
    public String content;
    public List<String> images_uri;
}
