package com.solrario.mtalk.event;

/**
 * 已选话题: carries the id of the topic the user has joined.
 */
public class TopicChooseEvent {

    /**
     * Set once in the constructor; receivers only read it.
     */
    private int id;

    public TopicChooseEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
