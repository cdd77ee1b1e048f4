package com.solrario.mtalk.domain.pojo;

/**
 * Status of an invite-code application: 0 pending, 1 approved, 2 rejected, -1 none.
 */
public class ApplyResult {

    /**
     * Plain int, so a reply without status reads as 0, which means pending.
     */
    private int status;

    public int getStatus() {
        return status;
    }
}
