/*
 * Read-only except for the like state: hasLike and likeNum are separate fields with their own
 * setters, so code that changes one must update the other itself to keep them in step.
 */
package com.solrario.mtalk.domain.pojo;

/**
 * A user's opinion (comment) on a topic. hasLike is an int flag: 0 not liked, 1 liked.
 */
public class Opinion {

    private int id;
    private int userId;
    private String topic;
    private String content;
    private String avatar;
    private String nickname;
    private int hasLike;
    private int likeNum;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getTopic() {
        return topic;
    }

    public String getContent() {
        return content;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getHasLike() {
        return hasLike;
    }

    /**
     * Takes the raw int; nothing here limits it to 0 or 1.
     */
    public void setHasLike(int hasLike) {
        this.hasLike = hasLike;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }
}
