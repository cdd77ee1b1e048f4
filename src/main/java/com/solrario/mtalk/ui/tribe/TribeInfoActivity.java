/*
 * Shows a tribe's members in a four-column grid, with a switch that controls topic reminders for
 * that tribe. onCreate binds views, sets up the grid and its tap-to-profile handling, then creates
 * a presenter that loads members for the tribe id from the intent; the presenter delivers them
 * through setTribeUser. The switch state is read from and written to locally stored TopicRemind
 * rows, where checked means reminders off. Tapping exit asks the presenter to quit the topic, and
 * the presenter is released in onDestroy.
 */
package com.solrario.mtalk.ui.tribe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.TopicRemind;
import com.solrario.mtalk.domain.pojo.TribeUser;
import com.solrario.mtalk.presenter.TribeInfoPresenter;
import com.solrario.mtalk.ui.UserDetailActivity;
import com.solrario.mtalk.ui.adapter.GroupUserAdapter;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.util.ItemClickSupport;

import java.util.List;

import org.litepal.crud.DataSupport;

public class TribeInfoActivity extends BaseFragmentActivity {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.switch1)
    Switch switch1;

    private TribeInfoPresenter mPresenter;
    private GroupUserAdapter mAdapter;

    private int mTribeId;
    private int mTopicId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_info);
        ButterKnife.bind(this);

        initRecycler();
        mPresenter = new TribeInfoPresenter();
        mPresenter.bindHost(this);

        // A missing extra defaults to 0, and that 0 is then used as the tribe id for both the
        // member query and the reminder rows.
        mTribeId = getIntent().getIntExtra("tribeId", 0);
        mTopicId = getIntent().getIntExtra("topicId", 0);
        mPresenter.getTribeUser(mTribeId);

        // judge runs before the listener is attached, so restoring the saved state does not fire
        // the listener and rewrite the row.
        judge();
        switch1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            //避免出现多条数据.按理说只需要一条就可以了
            DataSupport.deleteAll(TopicRemind.class,"tribeId = ?",String.valueOf(mTribeId));
            TopicRemind topicRemind = new TopicRemind();
            // The stored flag is the inverse of the switch: checking the switch saves remind =
            // false.
            topicRemind.setRemind(!isChecked);
            topicRemind.setTribeId(mTribeId);
            topicRemind.save();
        });

    }

    private void judge() {

        List<TopicRemind> topicReminds = DataSupport.where("tribeId = ?",String.valueOf(mTribeId)).find(TopicRemind.class);
        // With no stored row, the switch keeps its layout default.
        if (null != topicReminds && topicReminds.size()>0){
            TopicRemind remind = topicReminds.get(0);
            switch1.setChecked(!remind.isRemind());
        }
    }

    private void initRecycler() {
        ItemClickSupport.addTo(recyclerView).setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(this, UserDetailActivity.class);
            // position indexes the adapter's current list, so a tap maps to whatever setTribeUser
            // last supplied.
            intent.putExtra("otherid", mAdapter.getData().get(position).getUserId());
            startActivity(intent);
        });
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        mAdapter = new GroupUserAdapter();
        recyclerView.setAdapter(mAdapter);
    }

    public void setTribeUser(List<TribeUser> list){
        mAdapter.setData(list);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
    }


    @OnClick(R.id.exit_topic)
    public void onExitClick() {
        mPresenter.quitTopic(mTopicId, mTribeId);
    }

}
