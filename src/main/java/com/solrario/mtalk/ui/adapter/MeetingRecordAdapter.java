/*
 * Shows meeting records in a RecyclerView as round-record rows. Each row shows the record's score,
 * badges, icon, like count, topic and rank, with a tag drawable chosen by rank. A date label
 * appears only where the day differs from the previous row. getItemViewType reports NORMAL for
 * every position, so rows are built and bound as NormalHolder. Tapping a row opens the verse list
 * screen and passes the record's topic details as Intent extras. The caller's list is held as
 * given, so positions index it directly.
 */
package com.solrario.mtalk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class MeetingRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Whether the date label shows depends on the record just before each one, so the list should
     * be ordered by start time to get one label per day.
     */
    List<MeetingRecord> data;
    Context context;
    /**
     * View-type codes passed from getItemViewType to onCreateViewHolder.
     */
    public static int DATE = 1;
    public static int NORMAL = 2;

    public MeetingRecordAdapter(List<MeetingRecord> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the item layout's params apply.
        if (viewType == DATE){
           return new DateHolder(LayoutInflater.from(context).inflate(R.layout.date_item,parent,false));
        } else if (viewType == NORMAL){
            return new NormalHolder(LayoutInflater.from(context).inflate(R.layout.round_record_item,parent,false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DateHolder){

        } else if (holder instanceof  NormalHolder){
            // Kept in a final local so the click listener below reads the record bound at this
            // moment.
            final MeetingRecord meetingRecord = data.get(position);
            ((NormalHolder) holder).container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MeetingVerseListActivity.class);
                    intent.putExtra("topicId",meetingRecord.getTopicId());
                    intent.putExtra("nickname",meetingRecord.getNickname());
                    intent.putExtra("imageURl",meetingRecord.getImgUrl());
                    intent.putExtra("notice",meetingRecord.getNotice());
                    intent.putExtra("title",meetingRecord.getTopic());
                    // A video URL is passed only when the record type equals "video"; getType() must
                    // not be null or this throws.
                    if (meetingRecord.getType().equals("video")){
                        intent.putExtra("videoURl",meetingRecord.getVideoUrl());
                    }
                    context.startActivity(intent);
                }
            });
            ((NormalHolder) holder).userScore.setText(String.valueOf(meetingRecord.getResult().getScore()));
            // Both branches set visibility because a recycled holder may still show the badges of
            // its previous row.
            if (meetingRecord.getResult().getBadges().size()>0){
                ((NormalHolder) holder).badgeView.setVisibility(View.VISIBLE);
                ((NormalHolder) holder).badgeView.loadBadge(meetingRecord.getResult().getBadges());
            } else {
                ((NormalHolder) holder).badgeView.setVisibility(View.GONE);
            }
            ImageLoaderUtil.loadImageCacheDisk( meetingRecord.getIcon(), ((NormalHolder)holder).icon);
            ((NormalHolder) holder).praiseNumber.setText(String.valueOf(meetingRecord.getResult().getLikeNum()));
            ((NormalHolder) holder).roundTopic.setText(String.valueOf(meetingRecord.getTopic()));
            ((NormalHolder) holder).rankView.setText(String.valueOf(meetingRecord.getResult().getRank()));

            // Show the date header only on the first record of each day
            if (position == 0){
                ((NormalHolder) holder).date.setText(DateUtil.YMD(meetingRecord.getStartTime()));
                ((NormalHolder) holder).date.setVisibility(View.VISIBLE);
            } else {
                // For example, records at 09:00 and 18:00 on the same day give equal YMD strings,
                // so the second hides its label. The first record of the next day differs and
                // shows its own label.
                MeetingRecord meetingRecordBefore = data.get(position-1);
                // TextUtils.equals also counts two null strings as equal and so hides the label in
                // that case.
                if (TextUtils.equals(DateUtil.YMD(meetingRecord.getStartTime()),DateUtil.YMD(meetingRecordBefore.getStartTime()))){
                    ((NormalHolder) holder).date.setVisibility(View.GONE);
                } else {
                    ((NormalHolder) holder).date.setText(DateUtil.YMD(meetingRecord.getStartTime()));
                    ((NormalHolder) holder).date.setVisibility(View.VISIBLE);
                }
            }

            // Ranks 1, 2 and 3 each get their own tag. Any other value, including 0 or a negative
            // rank, gets the default dark tag.
            switch (meetingRecord.getResult().getRank()){
                case 1:((NormalHolder) holder).rankView.setBackgroundResource(R.drawable.talkover_inlist_sttag);break;
                case 2:((NormalHolder) holder).rankView.setBackgroundResource(R.drawable.talkover_inlist_ndtag);break;
                case 3:((NormalHolder) holder).rankView.setBackgroundResource(R.drawable.talkover_inlist_rdtag);break;
                default:((NormalHolder) holder).rankView.setBackgroundResource(R.drawable.talkover_inlist_myself_darktag);break;
            }

            ((NormalHolder) holder).rankView.setPadding(0,0,meetingRecord.getResult().getRank() <10?DisplayUtil.dp2px(context,20):DisplayUtil.dp2px(context,16),DisplayUtil.dp2px(context,13));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is NORMAL, so onCreateViewHolder never takes its DATE branch.
        return NORMAL;
    }

    @Override
    public int getItemCount() {
        // getDateNum returns 0, so the count equals data.size() and every position maps straight
        // to data.get(position).
        return data.size() + getDateNum();
    }

    public int getDateNum(){
        return 0;
    }


    /**
     * The nine fields are filled by ButterKnife.bind in the constructor through the matching
     * NormalHolder binder.
     */
    public static class  NormalHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.videoPlay)ImageView videoPlay;
        @Bind(R.id.icon)ImageView icon;
        @Bind(R.id.rankView)TextView rankView;
        @Bind(R.id.roundTopic)TextView roundTopic;
        @Bind(R.id.likeView)LabelView praiseNumber;
        @Bind(R.id.badgeView)BadgeView badgeView;
        @Bind(R.id.userScore)LabelView userScore;
        @Bind(R.id.date) TextView date;
        @Bind(R.id.container) RelativeLayout container;

        public NormalHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Holds only a date label; it is filled the same way through its own binder.
     */
    public static class DateHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.date)TextView date;

        public DateHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
