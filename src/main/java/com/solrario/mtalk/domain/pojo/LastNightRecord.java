/*
 * Summarizes one tribe's results: a ranked ScoreUser list, the tribe's name and id, a link string,
 * and message and like counts.
 */
package com.solrario.mtalk.domain.pojo;

import java.util.List;

public class LastNightRecord {

    /**
     * The list is held in the order it was set or read; it is null until then.
     */
    private List<ScoreUser> rank;//排名
    private String tribeName;//部落名字
    private String h5Link;
    /**
     * msgCount and msgLikeCount are separate ints, so neither is derived from the other and each
     * must be set on its own.
     */
    private int msgCount;
    private int msgLikeCount;
    private int tribeId;


    public List<ScoreUser> getRank() {
        return rank;
    }

    public void setRank(List<ScoreUser> rank) {
        this.rank = rank;
    }

    public String getTribeName() {
        return tribeName;
    }

    public void setTribeName(String tribeName) {
        this.tribeName = tribeName;
    }

    public String getH5Link() {
        return h5Link;
    }

    public void setH5Link(String h5Link) {
        this.h5Link = h5Link;
    }

    public int getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(int msgCount) {
        this.msgCount = msgCount;
    }

    public int getMsgLikeCount() {
        return msgLikeCount;
    }

    public void setMsgLikeCount(int msgLikeCount) {
        this.msgLikeCount = msgLikeCount;
    }

    public int getTribeId() {
        return tribeId;
    }

    public void setTribeId(int tribeId) {
        this.tribeId = tribeId;
    }
}
