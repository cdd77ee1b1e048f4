package com.solrario.mtalk.domain.pojo;

/**
 * A post in the feedback thread; sinceId orders the thread, isOfficial is 1 for replies of the
 * official account.
 */
public class FeedBackComment {

    private int sinceId;
    /**
     * An int, not a boolean: compare with 1; any other value, including a missing field (0), is a
     * user post.
     */
    private int isOfficial;
    private String avatar;
    private String content;

    public int getSinceId() {
        return sinceId;
    }

    public int getIsOfficial() {
        return isOfficial;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }
}
