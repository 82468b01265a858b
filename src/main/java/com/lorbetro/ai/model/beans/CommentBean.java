package com.lorbetro.ai.model.beans;

import com.lorbetro.ai.model.entity.Comment;

/**
 * A comment in the user's lists (GET comments, received or posted). It is a topic comment, so
 * CommentAdapter shows it as one.
 */
public class CommentBean extends Comment {
}
