/*
 * Pairs a blocked user's id with an untilTime value, both plain ints with getters and setters.
 */
package com.solrario.mtalk.domain.pojo;

public class BlockUser {
    private int blockedUserId;
    /**
     * Stays 0 until set, since an int field cannot be null.
     */
    private int untilTime;

    public int getBlockedUserId() {
        return blockedUserId;
    }

    public void setBlockedUserId(int blockedUserId) {
        this.blockedUserId = blockedUserId;
    }

    public int getUntilTime() {
        return untilTime;
    }

    public void setUntilTime(int untilTime) {
        this.untilTime = untilTime;
    }
}
