/*
 * Supplies list rows for Sentence items, each showing the author's avatar and nickname, the text,
 * its topic and a like count with an icon. getView reuses a recycled row when one is passed in,
 * keeping its ViewHolder in the row's tag, and setHolderData then fills every view from the
 * sentence at that position. A tap on the avatar opens UserDetailActivity for the author. A tap on
 * the like area goes to the LikeListener set through setLikeListener, and only for sentences not
 * yet liked.
 */
package com.solrario.mtalk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.Sentence;
import com.solrario.mtalk.ui.UserDetailActivity;
import com.solrario.mtalk.util.ImageLoaderUtil;
import com.solrario.mtalk.view.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class SentenceAdapter extends BaseAdapter{
    /**
     * Starts as an empty list, so getCount returns 0 before any data arrives, and getView is not
     * asked for rows until then.
     */
    private List<Sentence> mData = new ArrayList<>();
    private LikeListener listener;

    public SentenceAdapter() {
    }

    public List<Sentence> getData() {
        return mData;
    }

    public void setData(List<Sentence> data) {
        // A null or empty list is ignored and the previous items stay on screen, so this method
        // cannot clear the adapter.
        if (data == null || data.size() == 0) {
            return;
        }
        // The caller's list becomes the adapter's data as is, with no copy.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is no row to recycle: inflate one and store its holder as
        // the tag, so later reuses skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_last_night, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        setHolderData(viewHolder, position, parent.getContext());
        return convertView;
    }

    public static class ViewHolder {
        @Bind(R.id.avatar)
        AvatarView avatar;
        @Bind(R.id.nickname)
        TextView nickname;
        @Bind(R.id.like_num)
        TextView likeNum;
        @Bind(R.id.like_ic)
        ImageView likeIc;
        @Bind(R.id.like_layout)
        View likeButton;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.topic)
        TextView topic;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public interface LikeListener {
        void like(Sentence sentence, int position);
    }

    /**
     * Runs on every getView, so each text, the icon and both click listeners are set again,
     * replacing what a recycled row held for its earlier position.
     */
    public void setHolderData(SentenceAdapter.ViewHolder viewHolder, final int position, final Context context) {
        final Sentence sentence = mData.get(position);
        ImageLoaderUtil.loadImageCacheDisk(sentence.getUser().getAvatar(), viewHolder.avatar.getReal());
        viewHolder.nickname.setText(sentence.getUser().getNickname());
        viewHolder.content.setText(sentence.getWord());
        viewHolder.likeNum.setText(String.valueOf(sentence.getLikedNum()));
        // An isLiked of 0 means not liked and shows ic_un_like; any other value shows
        // ic_blue_like.
        viewHolder.likeIc.setImageResource(sentence.getIsLiked()==0?R.drawable.ic_un_like:R.drawable.ic_blue_like);
        // Wraps the topic in hash marks: a topic "music" shows as "#music#".
        viewHolder.topic.setText("#"+sentence.getTopic()+"#");
        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,UserDetailActivity.class);
                // The author's user id travels under the extra key "otherid" for the opened
                // activity to read.
                intent.putExtra("otherid",sentence.getUser().getUserId());
                context.startActivity(intent);
            }
        });
        viewHolder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an unliked sentence reaches the listener, along with its row position. With
                // no listener set, the tap does nothing.
                if(sentence.getIsLiked()==0&&listener!=null){
                    listener.like(sentence,position);
                }
            }
        });

    }



    public void setLikeListener(LikeListener likeListener) {
        listener = likeListener;
    }
}
