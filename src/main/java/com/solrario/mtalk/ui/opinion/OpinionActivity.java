/*
 * Lists the opinions on one topic through OpinionPresenter. onCreate reads the topic id and title
 * from the intent, binds the presenter and passes the adapter's like action to it. Each onResume
 * asks the presenter for data, which comes back through loadData into the mData list the adapter
 * renders.
 */
package com.solrario.mtalk.ui.opinion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solrario.mtalk.R;
import com.solrario.mtalk.contarct.IPullOpinion;
import com.solrario.mtalk.domain.pojo.Opinion;
import com.solrario.mtalk.presenter.OpinionPresenter;
import com.solrario.mtalk.ui.adapter.OpinionAdapter;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.view.BackView;

import java.util.ArrayList;
import java.util.List;

/**
 * All opinions on one topic ("topicId", "title"), with like and share per row and a button to
 * write one's own. Reloads on every resume, so a new opinion shows on return.
 */
public class OpinionActivity extends BaseFragmentActivity implements IPullOpinion.View {

    private OpinionPresenter mPresenter;
    private OpinionAdapter mAdapter;
    /**
     * Handed to the adapter by reference, so loadData must change it in place rather than replace
     * it.
     */
    private List<Opinion> mData = new ArrayList<>();
    private int mTopicId;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion);
        ((BackView) findViewById(R.id.back)).setTitle(getString(R.string.opinion_title));
        // A missing topicId reads as 0.
        mTopicId = getIntent().getIntExtra("topicId", 0);
        mTitle = getIntent().getStringExtra("title");

        mPresenter = new OpinionPresenter();
        mPresenter.bindHost(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new OpinionAdapter(this, mData, mTitle);
        // A like goes straight to the presenter's likeOpinion; this activity does not reload the
        // list for it.
        mAdapter.setLikeListener(mPresenter::likeOpinion);
        recyclerView.setAdapter(mAdapter);

        findViewById(R.id.write_opinion).setOnClickListener(v -> {
            // The submit screen gets the same topic id and title; on returning here, onResume
            // pulls the list again.
            Intent intent = new Intent(this, OpinionSubmitActivity.class);
            intent.putExtra("topicId", mTopicId);
            intent.putExtra("title", mTitle);
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // userId 0: everyone's opinions on this topic.
        mPresenter.pullData(0, mTopicId);
    }

    @Override
    public void loadData(List<Opinion> data) {
        // Clearing and then adding keeps the reference the adapter holds valid; an empty result
        // empties the list.
        mData.clear();
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }
}
