/*
 * Stores an on or off reminder flag for each tribe; extending LitePal's DataSupport lets instances
 * be saved to and queried from the local database.
 */
package com.solrario.mtalk.domain.pojo;

import org.litepal.crud.DataSupport;

public class TopicRemind extends DataSupport {
    private int tribeId;
    private boolean isRemind;

    public int getTribeId() {
        return tribeId;
    }

    public void setTribeId(int tribeId) {
        this.tribeId = tribeId;
    }

    public boolean isRemind() {
        return isRemind;
    }

    public void setRemind(boolean remind) {
        isRemind = remind;
    }
}
