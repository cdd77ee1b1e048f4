/*
 * Describes one posted sentence: comment and tribe ids, a client message id, topic and text
 * strings, like state and like count, and the TribeUser who wrote it.
 */
package com.solrario.mtalk.domain.pojo;

public class Sentence {

    private int commentId;
    private int tribeId;
    private String msgidClient;
    private String topic;
    private String word;
    /**
     * Stored as an int rather than a boolean, so any number the source gives is kept as it is.
     */
    private int isLiked;
    private int likedNum;
    /**
     * Null until set; getUser returns the same object that was stored, so changes made to it show
     * up through this Sentence.
     */
    private TribeUser user;


    public int getCommentId() {
        return commentId;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public int getTribeId() {
        return tribeId;
    }

    public void setTribeId(int tribeId) {
        this.tribeId = tribeId;
    }

    public String getMsgidClient() {
        return msgidClient;
    }

    public void setMsgidClient(String msgidClient) {
        this.msgidClient = msgidClient;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public int getLikedNum() {
        return likedNum;
    }

    public void setLikedNum(int likedNum) {
        this.likedNum = likedNum;
    }

    public TribeUser getUser() {
        return user;
    }

    public void setUser(TribeUser user) {
        this.user = user;
    }
}
