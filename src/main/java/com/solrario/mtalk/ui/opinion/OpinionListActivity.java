/*
 * Shows the opinions of the user whose id arrives in the "otherid" extra. onCreate binds this
 * activity as the host of an OpinionPresenter and asks it for data with pullData. The presenter
 * hands the list back through loadData, which installs an adapter and a linear layout manager.
 * onDestroy releases the presenter.
 */
package com.solrario.mtalk.ui.opinion;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.mtalk.R;
import com.solrario.mtalk.contarct.IPullOpinion;
import com.solrario.mtalk.domain.pojo.Opinion;
import com.solrario.mtalk.presenter.OpinionPresenter;
import com.solrario.mtalk.ui.adapter.MyOpinionAdapter;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;

import java.util.List;

public class OpinionListActivity extends BaseFragmentActivity implements IPullOpinion.View {
    @Bind(R.id.exit_topic)
    RecyclerView recyclerView;
    public OpinionPresenter presenter;
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opinion_list);
        ButterKnife.bind(this);

        presenter = new OpinionPresenter();
        presenter.bindHost(this);
        // A missing "otherid" extra yields 0, which is then sent to the presenter.
        userId = getIntent().getIntExtra("otherid", 0);
        presenter.pullData(userId, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void loadData(List<Opinion> data) {
        // Each call installs a new adapter, so the newest list replaces the old one.
        recyclerView.setAdapter(new MyOpinionAdapter(data, this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }
}
