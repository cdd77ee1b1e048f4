/*
 * Shows last night's sentences in a paged list with pull-to-refresh, a topic header and like
 * buttons. onViewCreated wires a SentenceAdapter and a LastNightSentencePresenter, starts the
 * first page with pullUp, and routes refresh to pullDown and load-more to pullUp. Results come
 * back through pullDownData, which replaces the rows, and pullUpData, which appends them, while
 * stopLoading ends both indicators. Like results redraw a single row in place through
 * updateItemView instead of refreshing the whole list.
 */
package com.solrario.mtalk.ui.tab;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.solrario.mtalk.R;
import com.solrario.mtalk.contarct.ILoadData;
import com.solrario.mtalk.domain.pojo.FeaturedResult;
import com.solrario.mtalk.domain.pojo.MsgCount;
import com.solrario.mtalk.domain.pojo.Sentence;
import com.solrario.mtalk.presenter.LastNightSentencePresenter;
import com.solrario.mtalk.ui.adapter.SentenceAdapter;
import com.solrario.mtalk.ui.base.BaseFragment;
import com.solrario.mtalk.view.LoadMoreListView;
import com.solrario.mtalk.webview.UriMapper;

import java.util.List;

public class LastNightSentenceFragment extends BaseFragment implements ILoadData.View<Sentence> {
    @Bind(R.id.list_view)
    LoadMoreListView listView;
    @Bind(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private LastNightSentencePresenter mPresenter;
    private SentenceAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_last_night_sentence, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView.setHeaderDividersEnabled(false);
        mAdapter = new SentenceAdapter();
        listView.setAdapter(mAdapter);
        mPresenter = new LastNightSentencePresenter();
        mPresenter.bindHost(this);
        // The first page uses pullUp, the load-more path, rather than pullDown.
        mPresenter.pullUp();
        // Posting defers showing the spinner until the view's queued work runs after layout, so
        // the indicator appears for the initial load.
        swipeRefresh.post(new Runnable() {
            @Override
            public void run() {
                swipeRefresh.setRefreshing(true);
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.pullDown();
            }
        });
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPresenter.pullUp();
            }
        });
        mAdapter.setLikeListener(new SentenceAdapter.LikeListener() {
            @Override
            public void like(Sentence item, int position) {
                // A commentId of 0 marks a discussion post, which is liked by tribe, author and
                // client message id; any other value is a comment, which is liked by its id.
                if (item.getCommentId() == 0) {//讨论
                    mPresenter.likeVerse(item.getTribeId(), item.getUser().getUserId(), item.getMsgidClient(), position);
                } else {//评论
                    mPresenter.likeComment(item.getCommentId(), position);
                }

            }
        });

    }

    public void likeSuccess(MsgCount msgCount, int position) {
        // Marks the row liked and stores the like count from MsgCount before redrawing that row.
        mAdapter.getData().get(position).setIsLiked(1);
        mAdapter.getData().get(position).setLikedNum(msgCount.getLikeNum());
        updateItemView(position);
    }

    public void likeCommentSuccess(JsonElement jsonElement, int position) {
        mAdapter.getData().get(position).setIsLiked(1);
        // The new count is read from the likeNum field of the JSON object returned for a comment
        // like.
        mAdapter.getData().get(position).setLikedNum(jsonElement.getAsJsonObject().get("likeNum").getAsInt());
        updateItemView(position);
    }

    private void updateItemView(int position) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        // Adapter positions are shifted by the header count to get list positions, and only rows
        // on screen are redrawn, since off-screen rows rebind when scrolled in. Example: one
        // header, position 4 and first visible 3 give list position 5 and child index 2.
        if(position + listView.getHeaderViewsCount() >= firstVisiblePosition && position + listView.getHeaderViewsCount() <= lastVisiblePosition){
            View view =   listView.getChildAt(position + listView.getHeaderViewsCount() - firstVisiblePosition);
            mAdapter.setHolderData((SentenceAdapter.ViewHolder) view.getTag(), position, getActivity());
        }
    }

    public void addHeadView(final FeaturedResult.TopicEntity topicEntity) {
        // The header is added only once, so later calls keep the first topic's title, extra text
        // and link.
        if (listView.getHeaderViewsCount() == 0) {
            View headView = LayoutInflater.from(getActivity()).inflate(R.layout.head_last_night, null);
            TextView topicName = (TextView) headView.findViewById(R.id.topic_name);
            TextView extra = (TextView) headView.findViewById(R.id.extra);
            topicName.setText(topicEntity.getTitle());
            extra.setText(topicEntity.getExtra());
            headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UriMapper.dispatchUri(Uri.parse(topicEntity.getUrl()), getActivity());
                }
            });
            listView.addHeaderView(headView);
        }

    }


    @Override
    public void pullDownData(List<Sentence> data) {
        mAdapter.setData(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void pullUpData(List<Sentence> data) {
        // Appends in place to the adapter's own list, so the list returned by getData must be
        // modifiable.
        mAdapter.getData().addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void stopLoading() {
        // Ends both the swipe spinner and the footer load state, whichever of the two started the
        // request.
        swipeRefresh.setRefreshing(false);
        listView.loadComplete();
    }
}
