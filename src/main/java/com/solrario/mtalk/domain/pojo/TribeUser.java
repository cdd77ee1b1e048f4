package com.solrario.mtalk.domain.pojo;

/**
 * A member of a tribe (or a topic); untilTime is the end of a mute in seconds, 0 if not muted.
 */
public class TribeUser {

    private int userId;
    private String avatar;
    private String nickname;
    private String background;
    /**
     * Compare with the current time in seconds (milliseconds / 1000); a value already past also
     * means not muted.
     */
    private int untilTime;

    public int getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBackground() {
        return background;
    }

    public int getUntilTime() {
        return untilTime;
    }
}
