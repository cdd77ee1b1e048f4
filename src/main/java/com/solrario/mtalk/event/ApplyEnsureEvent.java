/*
 * Event object holding a single success flag, set at construction and readable or replaceable
 * through its accessors.
 */
package com.solrario.mtalk.event;

/**
 * 处理是否确认发起约玩申请
 */
public class ApplyEnsureEvent {
    private boolean isSuccess;

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public ApplyEnsureEvent(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
