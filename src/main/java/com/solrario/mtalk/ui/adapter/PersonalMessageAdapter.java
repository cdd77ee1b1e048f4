package com.solrario.mtalk.ui.adapter;

import com.solrario.mtalk.R;

/**
 * Personal messages: same rows as notifications without the title; a tap replies or follows the
 * message's jump url (NotificationActivity).
 */
public class PersonalMessageAdapter extends NotificationAdapter {

    /**
     * Only the row layout differs from NotificationAdapter; all binding is inherited.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.item_personal_message;
    }
}
