/*
 * Backs a list of a user's meeting records and draws one row for each MeetingRecord in the list it
 * is given. getView reuses rows through a ViewHolder kept in each row's tag. It fills in the
 * score, likes, topic, rank and badges, shows a date header only where the day changes from the
 * row above, and styles the rank tag by place. A tap opens MeetingVerseListActivity with the
 * record's details. A long press asks for confirmation and then passes the row position to the
 * DeleteListener set through setListener.
 */
package com.solrario.mtalk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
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
import com.solrario.mtalk.domain.pojo.MeetingRecord;
import com.solrario.mtalk.ui.meeting.MeetingVerseListActivity;
import com.solrario.mtalk.util.DateUtil;
import com.solrario.mtalk.util.DisplayUtil;
import com.solrario.mtalk.util.ImageLoaderUtil;
import com.solrario.mtalk.view.BadgeView;

import java.util.List;

import me.drakeet.labelview.LabelView;

public class UserDetailRecordAdapter extends BaseAdapter{
    /**
     * The adapter holds the caller's list itself, so that list decides which rows exist. A change
     * to it shows only after the adapter is told to refresh.
     */
    List<MeetingRecord> data;
    /**
     * Receives delete requests from the long-press dialog. It is read only when the confirm button
     * is pressed.
     */
    private DeleteListener listener;

    public UserDetailRecordAdapter(List<MeetingRecord> data){
        this.data = data;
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
        // Ids are just positions, so a record's id shifts when rows before it are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated, and its holder attached as the tag, only when there is no
        // recycled view to reuse. A recycled view already carries its holder.
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.round_record_item,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Context context = parent.getContext();
        final MeetingRecord meetingRecord = data.get(position);

        viewHolder.userScore.setText(String.valueOf(meetingRecord.getResult().getScore()));
        // The listeners are set again on every call because a recycled row would otherwise keep
        // the previous record's handler. The lambda captures this row's record and context.
        viewHolder.container.setOnClickListener((View v) -> {
            Intent intent = new Intent(context,MeetingVerseListActivity.class);
            intent.putExtra("topicId",meetingRecord.getTopicId());
            intent.putExtra("nickname",meetingRecord.getNickname());
            intent.putExtra("imageURl",meetingRecord.getImgUrl());
            intent.putExtra("notice",meetingRecord.getNotice());
            intent.putExtra("title",meetingRecord.getTopic());
            // The video URL is passed only for records of type "video"; a null type would throw here
            // when the row is clicked.
            if (meetingRecord.getType().equals("video")){
                intent.putExtra("videoURl",meetingRecord.getVideoUrl());
            }
            context.startActivity(intent);

        });
        // Both branches set the visibility, so a recycled row that showed badges before hides them
        // for a record that has none.
        if (meetingRecord.getResult().getBadges().size()>0){
            viewHolder.badgeView.setVisibility(View.VISIBLE);
            viewHolder.badgeView.loadBadge(meetingRecord.getResult().getBadges());
        }else{
            viewHolder.badgeView.setVisibility(View.GONE);
        }
        ImageLoaderUtil.loadImageCacheDisk(meetingRecord.getIcon(),viewHolder.icon);

        viewHolder.likeView.setText(String.valueOf(meetingRecord.getResult().getLikeNum()));
        viewHolder.roundTopic.setText(String.valueOf(meetingRecord.getTopic()));
        viewHolder.rankView.setText(String.valueOf(meetingRecord.getResult().getRank()));

        // the date header is shown only when the day differs from the previous record
        if (position == 0){
            viewHolder.date.setText(DateUtil.YMD(meetingRecord.getStartTime()));
            viewHolder.date.setVisibility(View.VISIBLE);
        }else{
            // The headers are compared as DateUtil.YMD strings of the two start times, and equal
            // strings hide this row's header. Grouping by day therefore works only if the records
            // are ordered by day.
            MeetingRecord meetingRecordBefore = data.get(position - 1);
            if (TextUtils.equals(DateUtil.YMD(meetingRecord.getStartTime()), DateUtil.YMD(meetingRecordBefore.getStartTime()))){
                viewHolder.date.setVisibility(View.GONE);
            }else{
                viewHolder.date.setText(DateUtil.YMD(meetingRecord.getStartTime()));
                viewHolder.date.setVisibility(View.VISIBLE);
            }
        }
        // Ranks 1, 2 and 3 each get their own background. Any other value, including 0, gets the
        // default one.
        switch (meetingRecord.getResult().getRank()){
            case 1:
                viewHolder.rankView.setBackgroundResource(R.drawable.talkover_inlist_sttag);
                break;
            case 2:
                viewHolder.rankView.setBackgroundResource(R.drawable.talkover_inlist_ndtag);
                break;
            case 3:
                viewHolder.rankView.setBackgroundResource(R.drawable.talkover_inlist_rdtag);
                break;
            default:
                viewHolder.rankView.setBackgroundResource(R.drawable.talkover_inlist_myself_darktag);
                break;
        }
        // The right padding shrinks once the rank has two digits: rank 9 gets 20dp and rank 12
        // gets 16dp. The bottom padding is always 13dp.
        int right= meetingRecord.getResult().getRank() < 10 ? DisplayUtil.dp2px(context, 20) : DisplayUtil.dp2px(context, 16);
        viewHolder.rankView.setPadding(0,0,right,DisplayUtil.dp2px(context, 13));
        // Returning true consumes the long press, so the click listener does not also fire. The
        // position passed on is the one captured when getView ran for this row.
        viewHolder.container.setOnLongClickListener((view)->{
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            AlertDialog alert = builder
                    .setIcon(R.drawable.nim_grey_delete_icon)
                    .setTitle("删除")
                    .setPositiveButton("确定", (dialog, which) -> {
                        listener.delete(position);
                    })
                    .setNegativeButton("取消",null)
                    .create();
            alert.show();
            return true;
        });
        return convertView;
    }

    /**
     * Caches the row's views, found through ButterKnife, so getView does not look them up again
     * each time a row is reused.
     */
    static class ViewHolder{
        @Bind(R.id.date)
        TextView date;
        @Bind(R.id.icon)
        ImageView icon;
        @Bind(R.id.videoPlay)
        ImageView videoPlay;
        @Bind(R.id.userImage)
        RelativeLayout userImage;
        @Bind(R.id.rankView)
        TextView rankView;
        @Bind(R.id.roundTopic)
        TextView roundTopic;
        @Bind(R.id.likeView)
        LabelView likeView;
        @Bind(R.id.badgeView)
        BadgeView badgeView;
        @Bind(R.id.userScore)
        LabelView userScore;
        @Bind(R.id.container)
        RelativeLayout container;
        ViewHolder(View view){
            ButterKnife.bind(this,view);

        }
    }


    /**
     * Called with the position of the row whose deletion was confirmed in the dialog.
     */
    public interface DeleteListener {
        void delete(int position);
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }
}
