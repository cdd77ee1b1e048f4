/*
 * Shows the members of one tribe in a four-column grid and returns the tapped member to the
 * caller. The tribe id comes from the "tribeId" intent extra; AtUserPresenter loads the members
 * and hands them back through setTribeUser, which fills GroupUserAdapter. A tap reads the member
 * at that position from the adapter's current data and finishes the activity with RESULT_OK.
 */
package com.solrario.mtalk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.TribeUser;
import com.solrario.mtalk.presenter.AtUserPresenter;
import com.solrario.mtalk.ui.adapter.GroupUserAdapter;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.util.ItemClickSupport;
import com.solrario.mtalk.view.BackView;

import java.util.List;

/**
 * Picks a tribe member to @: the chosen member's "nickname" and "userId" go back to the chat
 * (request 101 in TribeMessageActivity).
 */
public class AtUserActivity extends BaseFragmentActivity {

    private AtUserPresenter mPresenter;
    private GroupUserAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_user);
        ((BackView) findViewById(R.id.back)).setTitle(getString(R.string.at_user_title));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new GroupUserAdapter();
        recyclerView.setAdapter(mAdapter);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((parent, view, position, id) -> {
            TribeUser user = mAdapter.getData().get(position);
            Intent data = new Intent();
            data.putExtra("nickname", user.getNickname());
            data.putExtra("userId", user.getUserId());
            // The result is set before finish() so the caller receives these extras; finishing
            // without it would give the caller RESULT_CANCELED and no data.
            setResult(RESULT_OK, data);
            finish();
        });

        mPresenter = new AtUserPresenter();
        mPresenter.bindHost(this);
        // A missing extra gives tribe id 0, which is still passed to the presenter.
        mPresenter.getTribeUser(getIntent().getIntExtra("tribeId", 0));
    }

    /**
     * Replaces the grid's rows with the given members.
     */
    public void setTribeUser(List<TribeUser> list) {
        mAdapter.setData(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }
}
