/*
 * Shows a tribe's members in a four-column grid and lets the host block one. onCreate sets up the
 * adapter and the click handling, then reads the tribe id, binds TribeStopPresenter and asks it
 * for the members, which arrive through setTribeUser. A tap only records the chosen position in
 * the adapter; the stop button sends the block request for that member.
 */
package com.solrario.mtalk.ui.tribe;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.TribeUser;
import com.solrario.mtalk.presenter.TribeStopPresenter;
import com.solrario.mtalk.ui.adapter.GroupUserStopAdapter;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.util.ItemClickSupport;
import com.solrario.mtalk.view.BackView;

import java.util.List;

/**
 * Host only: tap a member to select them, then the stop button mutes the selected member.
 */
public class TribeStopActivity extends BaseFragmentActivity {

    private TribeStopPresenter mPresenter;
    private GroupUserStopAdapter mAdapter;
    private int mTribeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_stop);
        ((BackView) findViewById(R.id.back)).setTitle(getString(R.string.tribe_stop_title));
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new GroupUserStopAdapter();
        recyclerView.setAdapter(mAdapter);
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((parent, view, position, id) -> {
            // A new tap replaces the earlier choice; the full redraw updates every cell's checked
            // state.
            mAdapter.setCheckPosition(position);
            mAdapter.notifyDataSetChanged();
        });
        findViewById(R.id.stop_btn).setOnClickListener(v -> {
            // Nothing happens until a member is selected.
            int position = mAdapter.getCheckPosition();
            if (position != -1) {
                // The user id is read from the adapter's current data at the selected position.
                mPresenter.tribeBlockUser(mTribeId, mAdapter.getData().get(position).getUserId());
            }
        });

        // The tribe id and presenter are set after the listeners are installed, but the listeners
        // read them only on a click, which cannot arrive before onCreate returns. A missing
        // tribeId reads as 0.
        mTribeId = getIntent().getIntExtra("tribeId", 0);
        mPresenter = new TribeStopPresenter();
        mPresenter.bindHost(this);
        mPresenter.getTribeUser(mTribeId);
    }

    public void setTribeUser(List<TribeUser> list) {
        mAdapter.setData(list);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }
}
