/*
 * Read-only carrier of a topic summary; users holds full User objects, and countComment is its own
 * field, not derived from any list here.
 */
package com.solrario.mtalk.domain.pojo;

import java.util.List;

/**
 * One of today's topics with the users who joined it.
 */
public class Topic {

    private int topicId;
    private String icon;
    private String topic;
    private int countComment;
    private List<User> users;

    public int getTopicId() {
        return topicId;
    }

    public String getIcon() {
        return icon;
    }

    public String getTopic() {
        return topic;
    }

    public int getCountComment() {
        return countComment;
    }

    public List<User> getUsers() {
        return users;
    }
}
