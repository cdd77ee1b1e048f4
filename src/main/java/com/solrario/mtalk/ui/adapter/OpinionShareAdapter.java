/*
 * Supplies Opinion items to an AdapterView, one page per opinion showing its topic, content,
 * author name and avatar. getView inflates a new item view on each call and stretches it to the
 * height of the activity's content area, so every item fills the visible screen. The context must
 * be an Activity, because the window is read from it.
 */
package com.solrario.mtalk.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.Opinion;
import com.solrario.mtalk.util.ImageLoaderUtil;

import java.util.List;

import me.drakeet.labelview.LabelView;

public class OpinionShareAdapter extends BaseAdapter {

    Context context;
    List<Opinion> data;

    public OpinionShareAdapter(Context context, List<Opinion> data) {
        this.context = context;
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
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Always inflates a fresh, full-height item view
        if (0 == 0) {
            convertView = LayoutInflater.from(context).inflate(R.layout.opinion_share_item_match_parent, parent, false);
            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            final View contentView = ((Activity) context).getWindow().findViewById(android.R.id.content);
            // The content view's current height is copied into the layout params; if that view has
            // not been laid out yet, getHeight returns 0.
            layoutParams.height = contentView.getHeight();
            viewHolder = new ViewHolder(convertView);

            convertView.setTag(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Opinion opinion = data.get(position);
        viewHolder.opinionContent.setText(opinion.getContent());
        viewHolder.opinionTitle.setText(opinion.getTopic());
        viewHolder.userName.setText(opinion.getNickname());
        ImageLoaderUtil.loadAvatar(opinion.getAvatar(),viewHolder.userImage);
        return convertView;
    }

    /**
     * A plain holder rather than a RecyclerView one; it only receives the bound views.
     */
    static class ViewHolder {
        @Bind(R.id.opinionTitle)
        LabelView opinionTitle;
        @Bind(R.id.opinionContent)
        TextView opinionContent;
        @Bind(R.id.userImage)
        ImageView userImage;
        @Bind(R.id.userName)
        TextView userName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
