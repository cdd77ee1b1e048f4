/*
 * Feeds a list of ScoreUser entries into an adapter-backed list as week-ranking rows. getView
 * reuses a recycled row through the ViewHolder kept in its tag and highlights the signed-in
 * account's row by comparing user IDs. It fills in the avatar, nickname, rank and score, and opens
 * UserDetailActivity for that user when the row is tapped. The list passed to the constructor is
 * kept as is and read on every call, so its current size and order decide what is shown.
 */
package com.solrario.mtalk.ui.adapter;

import android.content.Intent;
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

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.ScoreUser;
import com.solrario.mtalk.ui.UserDetailActivity;
import com.solrario.mtalk.util.ImageLoaderUtil;

import java.util.List;

public class WeekRankAdapter extends BaseAdapter {
    List<ScoreUser> data;

    int white = Color.parseColor("#ffffff");
    int gray = Color.parseColor("#9b9b9b");
    int blue = Color.parseColor("#4a90e2");

    public WeekRankAdapter(List<ScoreUser> data) {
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
        // The position doubles as the row ID, so IDs follow list order rather than the user.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null convertView means there is nothing to recycle, so the row is inflated and its
        // holder is stored in the tag; later calls then skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rank_week_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        int uid = MTalkApplication.getAppComponent().getAccount().getUserId();
        ScoreUser user = data.get(position);

        // Each style is set in both branches because a recycled row may still carry the highlight
        // it had for another user.
        viewHolder.container.setBackgroundResource(uid == user.getUserId() ?
                R.drawable.shape_80c3f3_to_4a90e2 : R.color.white);
        viewHolder.nickname.setTextColor(uid == user.getUserId() ? white : gray);
        viewHolder.score.setTextColor(uid == user.getUserId() ? white : gray);
        viewHolder.rank.setTextColor(uid == user.getUserId() ? white : blue);
        viewHolder.tip.setTextColor(uid == user.getUserId() ? white : gray);

        ImageLoaderUtil.loadAvatar(user.getAvatar(), viewHolder.avatar);
        viewHolder.nickname.setText(user.getNickname());
        viewHolder.rank.setText(String.valueOf(user.getRank()));
        viewHolder.score.setText(String.valueOf(user.getScore()));

        // The listener is replaced on every bind, so it opens the user currently shown; that
        // user's ID is sent under the extra key "otherid".
        viewHolder.container.setOnClickListener((v) -> {
            Intent intent = new Intent(parent.getContext(), UserDetailActivity.class).putExtra("otherid", user.getUserId());
            parent.getContext().startActivity(intent);
        });

        int id = MTalkApplication.getAppComponent().getAccount().getUserId();
        // For the signed-in user, this background replaces the gradient set above, so this later
        // call decides the row's final look.
        if (user.getUserId() == id)
            viewHolder.container.setBackgroundResource(R.color.blue);
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.rank)
        TextView rank;
        @Bind(R.id.avatar)
        ImageView avatar;
        @Bind(R.id.tip)
        TextView tip;
        @Bind(R.id.container)
        RelativeLayout container;
        @Bind(R.id.score)
        TextView score;
        @Bind(R.id.nickname)
        TextView nickname;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
