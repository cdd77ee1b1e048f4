package com.solrario.mtalk.domain.pojo;

/**
 * Title and picture used when a topic is shared.
 */
public class TopicShare {

    /**
     * Both fields stay null when left out; nothing supplies a default title.
     */
    private String shareTitle;
    private String sharePicture;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getSharePicture() {
        return sharePicture;
    }
}
