/*
 * Wires the feedback thread list to FeedListPresenter, which owns the comments: the adapter is
 * built on the list the presenter returns, and this activity never edits rows itself.
 * refreshComplete() and notifyDataSetChange() are its public hooks to stop the pull-down spinner
 * and redraw the list. The first load starts in onCreate with the spinner already shown.
 */
package com.solrario.mtalk.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solrario.mtalk.R;
import com.solrario.mtalk.presenter.FeedListPresenter;
import com.solrario.mtalk.ui.adapter.FeedBackAdapter;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.view.BackView;

/**
 * The feedback thread, newest first: pull down fetches newer comments, scrolling to the end
 * fetches older ones. The adapter shows the presenter's own list.
 */
public class FeedListActivity extends BaseFragmentActivity {

    private FeedListPresenter mPresenter;
    private FeedBackAdapter mAdapter;
    private SwipeRefreshLayout swipeRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_list);
        ((BackView) findViewById(R.id.back)).setTitle(getString(R.string.feed_list_title));
        mPresenter = new FeedListPresenter();
        mPresenter.bindHost(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Rows come from the presenter's list; after that list changes, the rows are only redrawn
        // through notifyDataSetChange().
        mAdapter = new FeedBackAdapter(this, mPresenter.getFeedBackCommentList());
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                // Asks for older comments once a scroll settles on the last row.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && manager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    // With 20 rows, an idle scroll whose last visible position is 19 calls
                    // loadData(); every later stop at the end calls it again, so repeated calls
                    // reach the presenter. On an empty list both sides are -1 (NO_POSITION and 0 -
                    // 1), so an idle state there also matches.
                    mPresenter.loadData();
                }
            }
        });

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(mPresenter::pullData);
        // Posted so the spinner is turned on once the view has been laid out; setRefreshing(true)
        // does not fire the refresh listener, so the first pullData() is called directly below.
        swipeRefresh.post(() -> swipeRefresh.setRefreshing(true));
        mPresenter.pullData();
    }

    public void refreshComplete() {
        swipeRefresh.setRefreshing(false);
    }

    public void notifyDataSetChange() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }
}
