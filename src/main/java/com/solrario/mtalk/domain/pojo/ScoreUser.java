/*
 * Carries one ranking row; it has the same first five fields as RankUser but no likes, badges or
 * best verse.
 */
package com.solrario.mtalk.domain.pojo;

/**
 * A user's place in a ranking.
 */
public class ScoreUser {

    private int userId;
    private String avatar;
    private String nickname;
    private int rank;
    private int score;

    public int getUserId() {
        return userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRank() {
        return rank;
    }

    public int getScore() {
        return score;
    }
}
