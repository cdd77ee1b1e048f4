/*
 * Asks MessageCenterPresenter for the messages once, when the screen is created, and shows
 * whatever list comes back through loadData(), the MessageCenter.View callback.
 */
package com.solrario.mtalk.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.solrario.mtalk.R;
import com.solrario.mtalk.contarct.MessageCenter;
import com.solrario.mtalk.domain.pojo.Message;
import com.solrario.mtalk.event.ClearMessageCountEvent;
import com.solrario.mtalk.presenter.MessageCenterPresenter;
import com.solrario.mtalk.ui.adapter.MessageAdapter;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.view.BackView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Lists the user's messages; a row opens its jump url (MessageAdapter).
 */
public class MessageCenterActivity extends BaseFragmentActivity implements MessageCenter.View {

    private MessageCenterPresenter mPresenter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ((BackView) findViewById(R.id.back)).setTitle(getString(R.string.message_center_title));
        listView = (ListView) findViewById(R.id.list_view);
        mPresenter = new MessageCenterPresenter();
        mPresenter.bindHost(this);
        mPresenter.pullMessages();
    }

    @Override
    public void loadData(List<Message> data) {
        // A new adapter is set on every call, so a second loadData() replaces the rows instead of
        // appending to them.
        listView.setAdapter(new MessageAdapter(this, data));
        // The messages have been seen, so the unread badge can go.
        EventBus.getDefault().post(new ClearMessageCountEvent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with bindHost() in onCreate, so the presenter is released together with the
        // screen.
        mPresenter.destroy();
    }
}
