/*
 * Lists the verses of the user shown in UserDetailFragment, one row for each Verse, and reuses
 * rows through a tagged ViewHolder. Once a User has been set, each row shows the avatar, name,
 * text, title and like state, and a tap on the like area likes the verse once. Any tap on a row
 * opens VerseActivity for the fragment's shown user. When that user is the signed-in account, a
 * long press offers deletion. Like and delete requests go to the LikeListener set through
 * setListener.
 */
package com.solrario.mtalk.ui.adapter;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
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
import com.solrario.mtalk.domain.pojo.User;
import com.solrario.mtalk.domain.pojo.Verse;
import com.solrario.mtalk.ui.VerseActivity;
import com.solrario.mtalk.ui.tab.UserDetailFragment;
import com.solrario.mtalk.util.ImageLoaderUtil;

import java.util.List;

import me.drakeet.labelview.LabelView;

public class UserDetailVerseAdapter extends BaseAdapter {
    List<Verse> data;
    /**
     * Stays null until setUser is called. While it is null, rows are not filled with verse content
     * and the like area gets no listener.
     */
    User user;
    UserDetailFragment fragment;
    private LikeListener listener;
    private String shareMsgId ;

    public UserDetailVerseAdapter(UserDetailFragment fragment, List<Verse> data) {
        this.data = data;

        this.fragment = fragment;
    }

    public void setUser(User user) {
        this.user = user;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_detail_verse, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        Verse verse = data.get(position);

        // The avatar and name come from the set user, not from each verse, so every row shows the
        // same author.
        if (null != user) {
            ImageLoaderUtil.loadAvatar(user.getAvatar(), viewHolder.avatarImg);
            viewHolder.avatarName.setText(user.getNickname());
            viewHolder.likeNum.setText(String.valueOf(verse.getLikeNum()));
            viewHolder.content.setText(verse.getSentence());
            viewHolder.title.setText(verse.getTitle());
            // An isLiked value of 0 shows the empty icon, and any other value shows the blue one.
            viewHolder.likeIc.setImageResource(verse.getIsLiked() == 0 ? R.drawable.ic_un_like : R.drawable.ic_blue_like);
            viewHolder.likeLayout.setOnClickListener((View v) -> {
                // Liking goes one way only: a tap on a verse that is already liked does nothing.
                // The flag and count are changed on the Verse object itself, for example 4 likes
                // become 5, so the change stays in place when the row is recycled.
                if (verse.getIsLiked() == 0) {
                    verse.setIsLiked(1);
                    verse.setLikeNum(verse.getLikeNum() + 1);
                    viewHolder.likeNum.setText(String.valueOf(verse.getLikeNum()));
                    // The icon turns blue only when a listener is present, but the count and flag
                    // change either way.
                    if (listener != null) {
                        listener.like(verse.getTribeId(), verse.getUserId(), verse.getMsgidClient());
                        viewHolder.likeIc.setImageResource(R.drawable.ic_blue_like);

                    }
                }
            });
        }

        // Every row opens the same screen, keyed by the fragment's shown user id rather than by
        // this verse.
        viewHolder.container.setOnClickListener((View v) -> {
            Intent intent = new Intent(parent.getContext(), VerseActivity.class);
            intent.putExtra("otherid", fragment.getShownUserId());
            parent.getContext().startActivity(intent);
        });

        // only the account owner may delete verses
        if (user != null && user.getUserId() == MTalkApplication.getAppComponent().getAccount().getUserId()) {
            // Returning true consumes the long press. The position captured for this row is passed
            // to listener.delete once deletion is confirmed.
            viewHolder.container.setOnLongClickListener((View v) -> {
                android.support.v7.app.AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                android.support.v7.app.AlertDialog alert = builder
                        .setIcon(R.drawable.nim_grey_delete_icon)
                        .setTitle("删除")
                        .setPositiveButton("确定", (dialog, which) -> {
                            listener.delete(position);
                        })
                        .setNegativeButton("取消", null)
                        .create();
                alert.show();
                return true;
            });
        }

        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.avatar_img)
        ImageView avatarImg;
        @Bind(R.id.avatar_name)
        TextView avatarName;
        @Bind(R.id.like_num)
        TextView likeNum;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.title)
        LabelView title;
        @Bind(R.id.like_ic)
        ImageView likeIc;
        @Bind(R.id.like_layout)
        View likeLayout;
        @Bind(R.id.container)
        RelativeLayout container;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * like receives the verse's tribe id, user id and client message id, and delete receives the
     * row position confirmed in the dialog.
     */
    public interface LikeListener {
        void like(int tribeId, int userId, String msgIdClient);

        void delete(int position);
    }

    public void setListener(LikeListener listener) {
        this.listener = listener;
    }
}
