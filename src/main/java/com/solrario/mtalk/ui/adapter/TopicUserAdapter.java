/*
 * Feeds a RecyclerView with one avatar per TribeUser, loading each user's avatar image and avatar
 * background into an AvatarView. setData replaces the list only when the adapter is empty or the
 * first user id differs. onBindViewHolder skips both loads when the holder already shows the same
 * avatar URL.
 */
package com.solrario.mtalk.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.TribeUser;
import com.solrario.mtalk.util.ImageLoaderUtil;
import com.solrario.mtalk.view.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class TopicUserAdapter extends RecyclerView.Adapter<TopicUserAdapter.ViewHolder>{

    static class ViewHolder extends RecyclerView.ViewHolder{
        AvatarView avatarView;
        public ViewHolder(View itemView) {
            super(itemView);
            // The avatar view is looked up once per holder, not on every bind.
            avatarView = (AvatarView) itemView.findViewById(R.id.avatar_view);
        }
    }

    private List<TribeUser> mData = new ArrayList<>();

    public void setData(List<TribeUser> list){
        // Only the first user is compared, so a new list with the same first user id is ignored
        // even when later entries differ.
        if(mData.size()<=0||mData.get(0).getUserId()!=list.get(0).getUserId()){
            mData = list;
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topic_user,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The avatar URL is kept as the view's tag to skip reloading the same image
        if (holder.avatarView.getTag() == null ||
                !holder.avatarView.getTag().equals(mData.get(position).getAvatar())) {
            ImageLoaderUtil.loadImageCacheDisk(mData.get(position).getAvatar(), holder.avatarView.getReal());
            ImageLoaderUtil.loadAvatarBackground(mData.get(position).getBackground(), holder.avatarView);
            // A holder later rebound to a different user holds a different URL in its tag, so the
            // check above lets that user's images load.
            holder.avatarView.setTag(mData.get(position).getAvatar());
        }
    }

    @Override
    public int getItemCount() {
        // The count follows whichever list setData last accepted, starting at 0.
        return mData.size();
    }

}
