/*
 * ListView adapter that shows one row per last-night record: the tribe name, message and like
 * counts, and avatars of up to three ranked users. The list starts empty and is filled through the
 * live reference that getData returns, after which the owner must call notifyDataSetChanged.
 * getView recycles rows through a ViewHolder kept in the view's tag, and loadUserHeads resets and
 * refills the avatar slots on every bind.
 */
package com.solrario.mtalk.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.LastNightRecord;
import com.solrario.mtalk.domain.pojo.ScoreUser;
import com.solrario.mtalk.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class LastNightRecordAdapter extends BaseAdapter{

    /**
     * Starts as an empty list and has no setter, so it is only changed through the reference from
     * getData.
     */
    private List<LastNightRecord> data = new ArrayList<>();

    public List<LastNightRecord> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot rather than a record and changes
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its holder stored in the tag. A recycled row reuses the holder
        // found there.
        if(convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_last_night_record,
                    parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LastNightRecord record = data.get(position);
        // Avatars load before the text fields; unused heads are hidden, so a recycled row keeps no
        // heads from an earlier record.
        loadUserHeads(record.getRank(),viewHolder);
        viewHolder.title.setText(record.getTribeName());
        // String.valueOf makes setText receive text. Passing an int would make TextView treat it
        // as a string resource id.
        viewHolder.likeNum.setText(String.valueOf(record.getMsgLikeCount()));
        viewHolder.messageNum.setText(String.valueOf(record.getMsgCount()));
        return convertView;
    }

    /**
     * With a rank of five users, only entries 0 to 2 load into head1, head2 and head3. With one
     * user, only head1 shows.
     */
    private void loadUserHeads(List<ScoreUser> rank, ViewHolder holder) {
        holder.head1.setVisibility(View.GONE);
        holder.head2.setVisibility(View.GONE);
        holder.head3.setVisibility(View.GONE);
        // A null rank shows no heads.
        if(rank == null)
            return;

        // Only the top three are shown.
        int rankSize = Math.min(rank.size(), 3);
        // Cases fall through on purpose: size 3 sets head3, head2 and head1; size 2 sets head2 and
        // head1. Size 0 shows nothing.
        switch (rankSize){
            case 3:
                holder.head3.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadAvatar(rank.get(2).getAvatar(),holder.head3);
            case 2:
                holder.head2.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadAvatar(rank.get(1).getAvatar(),holder.head2);
            case 1:
                holder.head1.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadAvatar(rank.get(0).getAvatar(),holder.head1);
        }
    }

    /**
     * Plain holder for one ListView row. ButterKnife fills its fields from the row view in the
     * constructor.
     */
    static class ViewHolder{
        @Bind(R.id.title) TextView title;
        @Bind(R.id.head1) ImageView head1;
        @Bind(R.id.head2) ImageView head2;
        @Bind(R.id.head3) ImageView head3;
        @Bind(R.id.message_num) TextView messageNum;
        @Bind(R.id.like_num) TextView likeNum;
        @Bind(R.id.like_ic) ImageView likeIc;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

}
