/*
 * RecyclerView adapter for a feedback list in which the first row uses a head layout and every
 * later row a body layout. getItemViewType picks the type from the position alone,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder loads the avatar and shows
 * the comment text. The list is held by reference, so changes its owner makes appear once the
 * adapter is notified.
 */
package com.solrario.mtalk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.FeedBackComment;
import com.solrario.mtalk.util.ImageLoaderUtil;

import java.util.List;

/**
 * 意见反馈适配器
 */
public class FeedBackAdapter extends RecyclerView.Adapter<FeedBackAdapter.ViewHolder>{

    /**
     * View types from getItemViewType: HEAD only for position 0, BODY for every other position.
     */
    public static final int HEAD = 1;
    public static final int BODY = 2;

    private Context mContext;
    private List<FeedBackComment> mData;

    public FeedBackAdapter(Context context , List<FeedBackComment> mData) {
       this.mContext = context;
       this.mData = mData;
    }

    @Override
    public FeedBackAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        if(viewType == HEAD){
            View item = LayoutInflater.from(mContext).inflate(R.layout.feed_back_head_item, parent, false);
            viewHolder = new ViewHolder(item);
        }else{
            View item = LayoutInflater.from(mContext).inflate(R.layout.feed_back_item, parent, false);
            viewHolder = new ViewHolder(item);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FeedBackComment feedBack = mData.get(position);
        if(getItemViewType(position) == HEAD){
            // Only the head row sets the official badge: isOfficial 0 hides it, any other value
            // shows it. Head and body holders come from separate view types, so a body row never
            // carries over a head row's badge state.
            holder.official.setVisibility(feedBack.getIsOfficial() == 0 ? View.GONE : View.VISIBLE);
        }
        ImageLoaderUtil.loadAvatar(feedBack.getAvatar(), holder.avatarImg);
        String content = feedBack.getContent();
        // Text from the first "#{" onward is cut off, so "thanks#{id}" shows "thanks". Text
        // without the marker is shown whole.
        if(content.contains("#{")){
            content = content.substring(0,content.indexOf("#{"));
        }
        holder.feedBackComment.setText(content);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? HEAD : BODY;
    }

    /**
     * One holder class serves both layouts, so each layout must hold all three bound views.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.avatar_img) ImageView avatarImg;
        @Bind(R.id.feed_back_comment) TextView feedBackComment;
        @Bind(R.id.official) TextView official;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
