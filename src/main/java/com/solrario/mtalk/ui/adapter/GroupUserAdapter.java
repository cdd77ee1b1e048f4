/*
 * RecyclerView adapter listing group members, each row showing an avatar and nickname from the
 * user_item layout. setData swaps in the caller's list and refreshes the whole view. getData hands
 * back that same list, so the adapter and its callers share one list object.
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

public class GroupUserAdapter extends RecyclerView.Adapter<GroupUserAdapter.GroupViewHolder> {

    protected List<TribeUser> mData = new ArrayList<TribeUser>();


    public GroupUserAdapter() {
        super();
    }

    public void setData(List<TribeUser> data) {
        // Only a list of the very same user objects as the current one is taken as unchanged and
        // skipped.
        if(mData.equals(data)) {
            return;
        }
        // The caller's list is kept, not copied. Later edits to it show only after another notify.
        mData = data;
        notifyDataSetChanged();

    }

    /**
     * Returns the live list, so edits through it change what the adapter shows on the next
     * refresh.
     */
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
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Both views are looked up once per inflated row, so binding does no searches. user_item must
     * contain avatar_name and avatar_img.
     */
    static class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView avatarName;
        ImageView avatarImg;

        public GroupViewHolder(View itemView) {
            super(itemView);
            avatarName = (TextView) itemView.findViewById(R.id.avatar_name);
            avatarImg = (ImageView) itemView.findViewById(R.id.avatar_img);
        }
    }
}
