/*
 * Supplies rows for choosing a topic, each showing the topic's icon, name, comment count and up to
 * five participant avatars. The int id holds the chosen topic id. The row whose topicId equals it
 * is highlighted with a tag mark, a blue background and white text, and setId changes which row
 * that is. getView recycles rows through a ViewHolder kept in the row's tag. It resets each view
 * it touches, because a recycled row still carries the previous topic's state. loadAvatar hides
 * all five avatar slots and then fills only as many as the topic has users.
 */
package com.solrario.mtalk.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.Topic;
import com.solrario.mtalk.util.ImageLoaderUtil;
import com.solrario.mtalk.view.AvatarView;

import java.util.List;

public class TopicAdapter extends BaseAdapter{
    /**
     * Rows are inflated with this context, not with the parent's.
     */
    private Context mContext;
    /**
     * This is the caller's list, shared rather than copied.
     */
    private List<Topic> mData;
    private int id;

    /**
     * Only sets the field; the highlight moves when rows are next drawn, because this method does
     * not call notifyDataSetChanged.
     */
    public void setId(int id) {
        this.id = id;
    }

    public TopicAdapter(Context context, List<Topic> list,int id) {
        mContext = context;
        mData = list;
        this.id = id;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_topic_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ImageLoaderUtil.loadImageCacheDisk(mData.get(position).getIcon(),viewHolder.topicIcon);
        viewHolder.text.setText(mData.get(position).getTopic());
        loadAvatar(viewHolder, position);
        // All three highlight settings use the same comparison. With id 7, the row whose topicId
        // is 7 gets a visible tag, a blue background and white text. Every other row gets a hidden
        // tag, a white background and black text.
        viewHolder.myTag.setVisibility(id == mData.get(position).getTopicId()?View.VISIBLE:View.GONE);
        viewHolder.container.setBackgroundResource(id == mData.get(position).getTopicId()?R.color.blue:R.color.white);
        viewHolder.text.setTextColor(id != mData.get(position).getTopicId()?Color.BLACK:Color.WHITE);
        // The number shown is the topic's comment count.
        viewHolder.topicNum.setText(String.valueOf(mData.get(position).getCountComment()));
        return convertView;
    }

    private void loadAvatar(ViewHolder viewHolder, int i) {
        Topic topic = mData.get(i);
        // Hide every slot and the more text first, since a recycled row may still show avatars
        // from a topic with more users.
        viewHolder.avatarImg1.setVisibility(View.GONE);
        viewHolder.avatarImg2.setVisibility(View.GONE);
        viewHolder.avatarImg3.setVisibility(View.GONE);
        viewHolder.avatarImg4.setVisibility(View.GONE);
        viewHolder.avatarImg5.setVisibility(View.GONE);
        viewHolder.moreText.setVisibility(View.GONE);
        // Clearing the backgrounds likewise removes any background left from a previous topic
        // before loadAvatarBackground sets the new ones.
        viewHolder.avatarImg1.setBackground(null);
        viewHolder.avatarImg2.setBackground(null);
        viewHolder.avatarImg3.setBackground(null);
        viewHolder.avatarImg4.setBackground(null);
        viewHolder.avatarImg5.setBackground(null);
        // Show up to five avatars; each case falls through to fill the lower slots too
        switch (Math.min(topic.getUsers().size(),5)) {
            // Worked case: 3 users gives min(3,5) = 3, so execution enters at case 3 and shows
            // slots 3, 2 and 1 with the users at indexes 2, 1 and 0, while slots 4 and 5 stay
            // hidden. A topic with 0 users matches no case and every slot stays hidden.
            case 5:
                viewHolder.avatarImg5.setVisibility(View.VISIBLE);
                // moreText becomes visible only here, when the topic has five or more users.
                viewHolder.moreText.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadImageCacheDisk(topic.getUsers().get(4).getAvatar(),viewHolder.avatarImg5.getReal());
                ImageLoaderUtil.loadAvatarBackground(topic.getUsers().get(4).getBackground(),viewHolder.avatarImg5);
            case 4:
                viewHolder.avatarImg4.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadImageCacheDisk(topic.getUsers().get(3).getAvatar(),viewHolder.avatarImg4.getReal());
                ImageLoaderUtil.loadAvatarBackground(topic.getUsers().get(3).getBackground(),viewHolder.avatarImg4);
            case 3:
                viewHolder.avatarImg3.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadImageCacheDisk(topic.getUsers().get(2).getAvatar(),viewHolder.avatarImg3.getReal());
                ImageLoaderUtil.loadAvatarBackground(topic.getUsers().get(2).getBackground(),viewHolder.avatarImg3);
            case 2:
                viewHolder.avatarImg2.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadImageCacheDisk(topic.getUsers().get(1).getAvatar(),viewHolder.avatarImg2.getReal());
                ImageLoaderUtil.loadAvatarBackground(topic.getUsers().get(1).getBackground(),viewHolder.avatarImg2);
            case 1:
                viewHolder.avatarImg1.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadImageCacheDisk(topic.getUsers().get(0).getAvatar(),viewHolder.avatarImg1.getReal());
                ImageLoaderUtil.loadAvatarBackground(topic.getUsers().get(0).getBackground(),viewHolder.avatarImg1);
                // The chain of cases falls through down to slot 1 and stops at this break.
                break;
        }
    }

    /**
     * Holds a row's views, so getView finds them once per inflated row instead of on every redraw.
     */
    static class ViewHolder {
        @Bind(R.id.topic_icon)
        ImageView topicIcon;
        @Bind(R.id.text)
        TextView text;
        @Bind(R.id.avatar_img1)
        AvatarView avatarImg1;
        @Bind(R.id.avatar_img2)
        AvatarView avatarImg2;
        @Bind(R.id.avatar_img3)
        AvatarView avatarImg3;
        @Bind(R.id.avatar_img4)
        AvatarView avatarImg4;
        @Bind(R.id.avatar_img5)
        AvatarView avatarImg5;
        @Bind(R.id.more_text)
        TextView moreText;
        @Bind(R.id.my_tag)
        ImageView myTag;
        @Bind(R.id.container)
        RelativeLayout container;
        @Bind(R.id.topic_num)
        TextView topicNum;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
