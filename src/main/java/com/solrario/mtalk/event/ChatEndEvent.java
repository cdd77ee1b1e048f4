package com.solrario.mtalk.event;

/**
 * 聊天结束: posted when the chat time of a tribe is over, so the results screen can open.
 */
public class ChatEndEvent {

    /**
     * Lets receivers ignore the end of any tribe other than the one they show.
     */
    private int tribeId;

    public ChatEndEvent(int tribeId) {
        this.tribeId = tribeId;
    }

    public int getTribeId() {
        return tribeId;
    }
}
