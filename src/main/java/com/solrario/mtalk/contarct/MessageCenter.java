/*
 * Pairs one Presenter request, pullMessages, with the View's loadData, which takes the Message
 * list.
 */
package com.solrario.mtalk.contarct;

import com.solrario.mtalk.domain.pojo.Message;

import java.util.List;

/**
 * The message center list.
 */
public interface MessageCenter {

    interface View {
        void loadData(List<Message> data);
    }

    interface Presenter {
        void pullMessages();
    }
}
