package com.solrario.mtalk.domain.pojo;

import java.util.List;

/**
 * Last night's featured sentences, with an optional header topic (null when absent).
 */
public class FeaturedResult {

    /**
     * No default list: a reply without words leaves this null, not empty.
     */
    private List<Sentence> words;
    /**
     * Check for null before building the header; a missing topic is not replaced by an empty one.
     */
    private TopicEntity topic;

    public List<Sentence> getWords() {
        return words;
    }

    public TopicEntity getTopic() {
        return topic;
    }

    /**
     * Header topic; url is an app or web URI.
     */
    public static class TopicEntity {

        private String title;
        private String extra;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getExtra() {
            return extra;
        }

        public String getUrl() {
            return url;
        }
    }
}
