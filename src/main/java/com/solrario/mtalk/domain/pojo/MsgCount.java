/*
 * Ties a client message id string to its like count.
 */
package com.solrario.mtalk.domain.pojo;

public class MsgCount {
    private String msgidClient;
    private int likeNum;

    /**
     * The only constructor needs both values; the setters can still change either one later, so
     * the object is not fixed once built.
     */
    public MsgCount(String msgidClient, int likeNum) {
        this.msgidClient = msgidClient;
        this.likeNum = likeNum;
    }

    public void setMsgidClient(String msgidClient) {
        this.msgidClient = msgidClient;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public String getMsgidClient() {
        return msgidClient;
    }

    public int getLikeNum() {
        return likeNum;
    }
}
