package com.solrario.mtalk.domain.pojo;

import java.util.List;

/**
 * A user's result in one chat round: rank, score, likes, badges and best verse.
 */
public class RankUser {

    private int userId;
    private String avatar;
    private String nickname;
    /**
     * Same first fields as ScoreUser, but the two classes share no base type.
     */
    private int rank;
    private int score;
    private int likeNum;
    /**
     * No default: a reply without badges leaves this null, so check before iterating.
     */
    private List<BadgesEntity> badges;
    /**
     * Null when the reply carries no best verse.
     */
    private Verse best;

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

    public int getLikeNum() {
        return likeNum;
    }

    public List<BadgesEntity> getBadges() {
        return badges;
    }

    public Verse getBest() {
        return best;
    }

    /**
     * A badge won in the round; newIcon is the large picture shown after the chat.
     */
    public static class BadgesEntity {

        private String icon;
        private String newIcon;
        private String name;
        private String intro;

        public String getIcon() {
            return icon;
        }

        public String getNewIcon() {
            return newIcon;
        }

        public String getName() {
            return name;
        }

        public String getIntro() {
            return intro;
        }
    }
}
