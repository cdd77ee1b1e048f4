package com.solrario.mtalk.domain.pojo;

/**
 * Holds seven int tallies, one for each kind of activity named by its field, and each is read and
 * written through its own getter and setter.
 */
public class Score {

    /**
     * Each counter starts at 0 and, being an int, can never be null.
     */
    private int zan;
    private int topic;
    private int acceptionTopic;
    private int shareTopic;
    private int shareComment;
    private int shareGoodSentence;
    /**
     * Named for a top-three finish; the class only stores this number and does not compute it.
     */
    private int finishTalkTop3;

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public int getTopic() {
        return topic;
    }

    public void setTopic(int topic) {
        this.topic = topic;
    }

    public int getAcceptionTopic() {
        return acceptionTopic;
    }

    public void setAcceptionTopic(int acceptionTopic) {
        this.acceptionTopic = acceptionTopic;
    }

    public int getShareTopic() {
        return shareTopic;
    }

    public void setShareTopic(int shareTopic) {
        this.shareTopic = shareTopic;
    }

    public int getShareComment() {
        return shareComment;
    }

    public void setShareComment(int shareComment) {
        this.shareComment = shareComment;
    }

    public int getShareGoodSentence() {
        return shareGoodSentence;
    }

    public void setShareGoodSentence(int shareGoodSentence) {
        this.shareGoodSentence = shareGoodSentence;
    }

    public int getFinishTalkTop3() {
        return finishTalkTop3;
    }

    public void setFinishTalkTop3(int finishTalkTop3) {
        this.finishTalkTop3 = finishTalkTop3;
    }
}
