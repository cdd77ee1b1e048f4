/*
 * Lists the verses for one meeting topic and links to that topic's detail screen. onCreate reads
 * the topic id, binds this activity as the presenter's host, and asks MeetingVersePresenter for
 * the topic's verses. The results come back through pullUpData, which toggles the empty-state
 * layout and installs a fresh adapter. clickDetailBtn passes this activity's own intent extras on
 * to MeetingDetailActivity. onDestroy releases the presenter.
 */
package com.solrario.mtalk.ui.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.mtalk.R;
import com.solrario.mtalk.contarct.ILoadData;
import com.solrario.mtalk.domain.pojo.Verse;
import com.solrario.mtalk.presenter.MeetingVersePresenter;
import com.solrario.mtalk.ui.adapter.MeetingVerseAdapter;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.view.BackView;

import java.util.List;

public class MeetingVerseListActivity extends BaseFragmentActivity implements ILoadData.View<Verse> {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.back)
    BackView back;
    @Bind(R.id.emptyBg)
    LinearLayout emptyBg;
    @Bind(R.id.detail_btn)
    ImageView detailBtn;

    MeetingVersePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_verse_layout);
        ButterKnife.bind(this);
        // A missing "topicId" extra yields 0, and that 0 is passed to the presenter as is.
        int topicID = getIntent().getIntExtra("topicId", 0);
        presenter = new MeetingVersePresenter();
        // The host is bound before the request, so the presenter has a view to call back.
        presenter.bindHost(this);
        presenter.goodSentence(topicID);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void pullDownData(List<Verse> data) {

    }

    @Override
    public void pullUpData(List<Verse> data) {
        // An empty list shows emptyBg and any non-empty list hides it; for example, 0 verses shows
        // it and 3 verses hides it.
        emptyBg.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
        // Each call builds a new adapter and layout manager, so a later call replaces the list
        // instead of appending to it.
        MeetingVerseAdapter adapter = new MeetingVerseAdapter(data, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void stopLoading() {

    }

    @OnClick(R.id.detail_btn)
    public void clickDetailBtn() {
        Intent intent = new Intent(this, MeetingDetailActivity.class);
        intent.putExtra("nickname", getIntent().getStringExtra("nickname"));
        intent.putExtra("imageURl", getIntent().getStringExtra("imageURl"));
        intent.putExtra("notice", getIntent().getStringExtra("notice"));
        intent.putExtra("title", getIntent().getStringExtra("title"));
        // The video URL is forwarded only when present, so MeetingDetailActivity receives null and
        // hides its play button.
        String videoUrl = getIntent().getStringExtra("videoURl");
        if (videoUrl != null) {
            intent.putExtra("videoURl", videoUrl);
        }
        startActivity(intent);
    }
}
