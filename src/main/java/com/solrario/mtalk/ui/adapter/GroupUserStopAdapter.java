/*
 * RecyclerView adapter listing group members with an avatar, a nickname and a lock icon on each
 * row. checkPosition holds one marked row index, and onBindViewHolder reads it with each user's
 * untilTime to choose the icon. setData replaces the list and refreshes it. setCheckPosition only
 * stores the index, so the caller must notify the adapter for the marker to appear.
 */
package com.solrario.mtalk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.TribeUser;
import com.solrario.mtalk.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupUserStopAdapter extends RecyclerView.Adapter<GroupUserStopAdapter.GroupViewHolder> {

    protected List<TribeUser> mData = new ArrayList<TribeUser>();

    /**
     * -1 matches no position, so no row is marked until setCheckPosition is called.
     */
    private int checkPosition = -1;

    public GroupUserStopAdapter(){
        super();
    }

    public int getCheckPosition() {
        return checkPosition;
    }



    public void setData(List<TribeUser> data) {
        // Same check as GroupUserAdapter: only a list of the very same user objects is ignored.
        if(mData.equals(data)) {
            return;
        }
        // checkPosition is not reset here, so it then points at the same index in the new list.
        mData = data;
        notifyDataSetChanged();
    }

    public List<TribeUser> getData(){
        return  mData;
    }


    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item,
                parent, false);
        return new GroupViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GroupViewHolder holder, int position) {
        TribeUser user = mData.get(position);
        ImageLoaderUtil.loadAvatar(user.getAvatar(), holder.avatarImg);
        holder.avatarName.setText(user.getNickname());
        // A user with a non-zero untilTime always shows the plain lock, even when that row is the
        // checked one. Otherwise the checked row shows the selected lock, and every other row
        // hides the icon, so a recycled row loses any old marker.
        if(user.getUntilTime() != 0) {
            holder.lockStatusImg.setVisibility(View.VISIBLE);
            holder.lockStatusImg.setImageResource(R.drawable.lock);
        }else if(position == checkPosition) {
            holder.lockStatusImg.setVisibility(View.VISIBLE);
            holder.lockStatusImg.setImageResource(R.drawable.lock_select);
        }else {
            holder.lockStatusImg.setVisibility(View.GONE);
        }



    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Bound rows are not redrawn here. Without a later notify call, the marker stays on the
     * previously checked row.
     */
    public void setCheckPosition(int position) {
        this.checkPosition = position;
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView avatarName;
        ImageView avatarImg;
        ImageView lockStatusImg;

        public GroupViewHolder(View itemView) {
            super(itemView);
            avatarName = (TextView) itemView.findViewById(R.id.avatar_name);
            avatarImg = (ImageView) itemView.findViewById(R.id.avatar_img);
            lockStatusImg = (ImageView) itemView.findViewById(R.id.lock_status);
        }
    }
}
