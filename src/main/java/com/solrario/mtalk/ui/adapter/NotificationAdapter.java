/*
 * Backs a ListView of Message rows with recycled views. addAllData appends a page to the current
 * list and setData swaps in a new list built from the given one; both then redraw. getLayoutId()
 * is protected so a subclass can use another row layout with the same view ids, and a layout
 * without R.id.title leaves holder.title null, which getView skips.
 */
package com.solrario.mtalk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.Message;
import com.solrario.mtalk.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Like and repost notifications: sender, what happened (title), the item concerned and the date.
 */
public class NotificationAdapter extends BaseAdapter {

    private List<Message> data = new ArrayList<>();

    public void addAllData(List<Message> list) {
        // Appends without checking for duplicates, so handing over the same page twice shows its
        // rows twice; a null list makes addAll throw NullPointerException.
        data.addAll(list);
        notifyDataSetChanged();
    }

    /** A refresh: the first page replaces the rows. */
    public void setData(List<Message> list) {
        // A new ArrayList is built from list, so later changes to the caller's list do not reach
        // the rows.
        data = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Message getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay stable across setData or addAllData.
        return position;
    }

    protected int getLayoutId() {
        return R.layout.item_notification;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row, inflate one and keep its holder in the tag; otherwise reuse the
        // stored holder, so each row view looks up its children only once.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Message message = data.get(position);
        // Sender 10015 is the official account.
        boolean official = message.getSenderId() == 10015;
        // For the official sender getSender() is never read, so its sender may be null; any other
        // sender must carry a SenderEntity, or this line throws NullPointerException.
        holder.nickname.setText(official ? "官方号" : message.getSender().getNickname());
        // Official rows pass null as the avatar url.
        ImageLoaderUtil.loadAvatar(official ? null : message.getSender().getAvatar(), holder.avatar);
        // The personal message row has no title view.
        if (holder.title != null) {
            holder.title.setText(message.getTitle());
        }
        holder.content.setText(message.getContent());
        holder.date.setText(message.getActionDateTime());
        return convertView;
    }

    static class ViewHolder {
        ImageView avatar;
        TextView nickname;
        TextView title;
        TextView content;
        TextView date;

        /**
         * Ids missing from the row layout leave null fields; getView null-checks only title.
         */
        ViewHolder(View v) {
            avatar = (ImageView) v.findViewById(R.id.avatar_img);
            nickname = (TextView) v.findViewById(R.id.nickname);
            title = (TextView) v.findViewById(R.id.title);
            content = (TextView) v.findViewById(R.id.content);
            date = (TextView) v.findViewById(R.id.content_date);
        }
    }
}
