/*
 * Lists verses in a RecyclerView, one meeting-detail row per verse, showing its sentence, the
 * quoter's name and the like count. The name is blue when it matches the nickname of the account
 * held by the application component, and gray otherwise. Tapping a row serializes the verse to
 * JSON with Gson and opens the share screen with it as the "verse" extra.
 */
package com.solrario.mtalk.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.Verse;
import com.solrario.mtalk.ui.VerseShareActivity;

import java.util.List;

import me.drakeet.labelview.LabelView;

public class MeetingVerseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    List<Verse> data;
    Context context;

    public MeetingVerseAdapter(List<Verse> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one row type, so viewType is not consulted.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.meeting_detail_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        final Verse verse = data.get(position);
        viewHolder.avatarName.setText(verse.getQuote());
        viewHolder.zanNum.setText(String.valueOf(verse.getLikeNum()));
        viewHolder.content.setText(verse.getSentence());
        // Highlight verses quoted by the current user
        if (TextUtils.equals(MTalkApplication.getAppComponent().getAccount().getUser().getNickname(), verse.getQuote())){
            // Both branches set a color because a recycled row would otherwise keep the previous
            // verse's color.
            viewHolder.avatarName.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            viewHolder.avatarName.setTextColor(context.getResources().getColor(R.color.gray9b));
        }
        viewHolder.container.setOnClickListener(v -> {
            // The verse is serialized when the row is tapped, so the JSON carries the verse's
            // field values at tap time.
            String verseStr = new Gson().toJson(verse);
            Intent intent =  new Intent(context, VerseShareActivity.class);
            intent.putExtra("verse",verseStr);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.content)TextView content;
        @Bind(R.id.avatar_name) LabelView avatarName;
        @Bind(R.id.zan_num) LabelView zanNum;
        @Bind(R.id.container)ViewGroup container;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
