package com.solrario.mtalk.domain.pojo;

/**
 * Cover, text and author of a topic; videoUrl is null when there is no video.
 */
public class TopicDetail {

    /**
     * All fields are read-only and filled from the reply; any of them is null if the reply leaves
     * it out.
     */
    private String coverImg;
    private String title;
    private String content;
    private String nickname;
    private String videoUrl;

    public String getCoverImg() {
        return coverImg;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
