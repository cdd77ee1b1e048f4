package com.solrario.mtalk.domain.pojo;

/**
 * The user's invite code and how many times it can still be used.
 */
public class Invitaion {

    /**
     * Plain int: a reply without times reads as 0, no uses left.
     */
    private int times;
    private String code;

    public int getTimes() {
        return times;
    }

    public String getCode() {
        return code;
    }
}
