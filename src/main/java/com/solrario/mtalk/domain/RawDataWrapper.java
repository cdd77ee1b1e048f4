package com.solrario.mtalk.domain;

/**
 * Envelope of every API reply: result 1 means success and data holds the payload, any other
 * result carries a message for the user (401 = not logged in).
 */
public class RawDataWrapper<T> {

    /**
     * Read as 1 for success; there are no setters, so the values come only from parsing the reply.
     */
    private int result;
    private String message;
    private T data;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
