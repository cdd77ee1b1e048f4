package com.solrario.mtalk.domain.pojo;

import java.util.List;

/**
 * Gathers a topic's details: its text, picture and tags, and int time values for the selection
 * window, the chat start, the end and the reminder. It also holds the joined topic and tribe ids,
 * a join flag, a share block, a comment count and the list of TribeUser members. Nested
 * TopicDetail and TopicShare objects hold further parts. Each field has a plain getter and setter
 * with no checks.
 */
public class TopicInfo {

    private String topic;
    private String picture;
    private int startChatTime;
    private int endTime;
    private int startSelectTime;
    private int endSelectTime;
    /**
     * A single string, not a list; any splitting into separate tags is left to callers.
     */
    private String tags;
    private int joinTopicId;
    private int tribeId;
    private TopicDetail topicDetail;
    private int remindTime;
    /**
     * A field named isJoin gets the accessors isJoin() and setJoin, so tools that pair fields with
     * accessors by name see a property called join. Gson goes by the field instead and uses the
     * JSON key isJoin.
     */
    private boolean isJoin;
    private TopicShare topicShare;
    private int comments;
    /**
     * Null until set; the list is stored and returned as the same reference, so edits made through
     * either side are shared.
     */
    private List<TribeUser> users;

    public TopicShare getTopicShare() {
        return topicShare;
    }

    public void setTopicShare(TopicShare topicShare) {
        this.topicShare = topicShare;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public List<TribeUser> getUsers() {
        return users;
    }

    public void setUsers(List<TribeUser> users) {
        this.users = users;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setStartChatTime(int startChatTime) {
        this.startChatTime = startChatTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setStartSelectTime(int startSelectTime) {
        this.startSelectTime = startSelectTime;
    }

    public void setEndSelectTime(int endSelectTime) {
        this.endSelectTime = endSelectTime;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setJoinTopicId(int joinTopicId) {
        this.joinTopicId = joinTopicId;
    }

    public void setTribeId(int tribeId) {
        this.tribeId = tribeId;
    }

    public String getTopic() {
        return topic;
    }

    public String getPicture() {
        return picture;
    }

    public int getStartChatTime() {
        return startChatTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getStartSelectTime() {
        return startSelectTime;
    }

    public int getEndSelectTime() {
        return endSelectTime;
    }

    public String getTags() {
        return tags;
    }

    public int getJoinTopicId() {
        return joinTopicId;
    }

    public int getTribeId() {
        return tribeId;
    }

    public int getRemindTime() {
        return remindTime;
    }

    public boolean isJoin() {
        return isJoin;
    }

    public void setJoin(boolean join) {
        isJoin = join;
    }

    public void setRemindTime(int remindTime) {
        this.remindTime = remindTime;
    }

    public TopicDetail getTopicDetail() {
        return topicDetail;
    }

    public void setTopicDetail(TopicDetail topicDetail) {
        this.topicDetail = topicDetail;
    }

}
