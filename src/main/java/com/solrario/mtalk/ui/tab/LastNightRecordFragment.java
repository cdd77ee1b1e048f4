/*
 * Shows a paged list of records through LastNightRecordPresenter. onViewCreated binds the
 * presenter, starts the first pull, and wires swipe-to-refresh to pullDown and the list's
 * load-more to pullUp. Results come back through pullDownData, which replaces the adapter's rows,
 * and pullUpData, which appends to them. stopLoading ends both loading indicators. The page
 * counter lives in the presenter and moves only through nextPage.
 */
package com.solrario.mtalk.ui.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrario.mtalk.R;
import com.solrario.mtalk.contarct.ILoadData;
import com.solrario.mtalk.domain.pojo.LastNightRecord;
import com.solrario.mtalk.presenter.LastNightRecordPresenter;
import com.solrario.mtalk.ui.adapter.LastNightRecordAdapter;
import com.solrario.mtalk.ui.base.BaseFragment;
import com.solrario.mtalk.view.LoadMoreListView;
import com.solrario.mtalk.webview.MTalkWebView;

import java.util.List;

/**
 * Last night's tribes, paged: swipe down reloads page 0, scrolling to the end appends the next
 * page. A row opens the tribe's h5 page.
 */
public class LastNightRecordFragment extends BaseFragment implements ILoadData.View<LastNightRecord> {

    private LoadMoreListView listView;
    private SwipeRefreshLayout swipeRefresh;
    private LastNightRecordPresenter mPresenter;
    private LastNightRecordAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_last_night_record, container, false);
        listView = (LoadMoreListView) v.findViewById(R.id.list_view);
        swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new LastNightRecordAdapter();
        listView.setAdapter(mAdapter);
        mPresenter = new LastNightRecordPresenter();
        mPresenter.bindHost(this);
        // The first load starts before the listeners are set; its rows still arrive through
        // pullDownData.
        mPresenter.pullDown();
        // Posted so the spinner shows even before the first layout.
        swipeRefresh.post(() -> swipeRefresh.setRefreshing(true));
        // Both listeners are method references bound to this presenter instance, so it must exist
        // before these lines.
        swipeRefresh.setOnRefreshListener(mPresenter::pullDown);
        listView.setOnLoadMoreListener(mPresenter::pullUp);
        listView.setOnItemClickListener((parent, v, position, id) -> {
            // The load-more footer sits after the last record.
            if (position < mAdapter.getCount()) {
                Intent intent = new Intent(getActivity(), MTalkWebView.class);
                // The position indexes the adapter's data list directly.
                intent.putExtra("url", mAdapter.getData().get(position).getH5Link());
                startActivity(intent);
            }
        });
    }

    @Override
    public void pullDownData(List<LastNightRecord> data) {
        // The adapter's own list is refilled in place; a refresh that brings no rows leaves the
        // list empty.
        mAdapter.getData().clear();
        mAdapter.getData().addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void pullUpData(List<LastNightRecord> data) {
        // Only a page that brought rows moves paging on.
        if (!data.isEmpty()) {
            // nextPage runs once per non-empty page, so an empty page does not advance the
            // presenter's paging.
            mPresenter.nextPage();
            mAdapter.getData().addAll(data);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void stopLoading() {
        // This runs for both kinds of load, so it clears the pull-down spinner and the list's
        // load-more state together.
        swipeRefresh.setRefreshing(false);
        listView.loadComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }
}
