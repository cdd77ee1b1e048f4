package com.solrario.mtalk.domain.pojo;

/**
 * One past chat round of a user: the topic (image or video), its start time in seconds and the
 * user's result in it.
 */
public class MeetingRecord {

    private int topicId;
    private String topic;
    private String nickname;
    private String icon;
    /**
     * Choose between imgUrl and videoUrl by type, not by which one is non-null.
     */
    private String imgUrl;
    private String videoUrl;
    private String type;// "img" or "video"
    private String notice;
    /**
     * Seconds, not milliseconds; multiply by 1000 before building a java.util.Date.
     */
    private int startTime;
    /**
     * The user's own result in this round.
     */
    private RankUser result;

    public int getTopicId() {
        return topicId;
    }

    public String getTopic() {
        return topic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getIcon() {
        return icon;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getType() {
        return type;
    }

    public String getNotice() {
        return notice;
    }

    public int getStartTime() {
        return startTime;
    }

    public RankUser getResult() {
        return result;
    }
}
