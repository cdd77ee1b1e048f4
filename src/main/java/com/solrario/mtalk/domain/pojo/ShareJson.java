package com.solrario.mtalk.domain.pojo;

/**
 * What was shared and where, reported as JSON; only the id that fits the share type is set, the
 * others stay null and are left out.
 */
public class ShareJson {

    private String platform;
    /**
     * Boxed so an id that was never set stays null and is left out; a plain int would be sent as
     * 0.
     */
    private Integer topicId;
    private String msgidClient;
    private Integer commentId;
    private String shareUrl;

    public ShareJson(String platform) {
        this.platform = platform;
    }

    /**
     * Takes an int, so once this is called the id is always present.
     */
    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    public void setMsgidClient(String msgidClient) {
        this.msgidClient = msgidClient;
    }

    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
