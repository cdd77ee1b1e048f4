/*
 * Shows a user's opinions in a list, one row per Opinion in the list handed to the constructor.
 * getView reuses rows through a ViewHolder kept in the view tag. It fills in the avatar, name,
 * content, topic and like state, then attaches handlers for sharing, liking, opening the share
 * list and, when setMe(true) was called, deleting. Likes and deletes are reported through the
 * LikeListener given to setListener. The adapter changes an Opinion's like fields itself but never
 * removes items, so a delete must be carried out by the listener.
 */
package com.solrario.mtalk.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.Opinion;
import com.solrario.mtalk.ui.opinion.OpinionShareListActivity;
import com.solrario.mtalk.util.ImageLoaderUtil;
import com.solrario.mtalk.util.TextBitmapUtil;
import com.solrario.mtalk.view.dialog.ShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import me.drakeet.labelview.LabelView;

public class UserDetailOpinionAdapter extends BaseAdapter {
    /**
     * The list is kept by reference and read on every call, so changes made by the caller show up
     * at the next redraw.
     */
    List<Opinion> data;
    //是否是自己
    private boolean isMe;

    public void setMe(boolean me) {
        isMe = me;
    }

    public UserDetailOpinionAdapter(List<Opinion> data) {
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
        // The row position serves as the id, so an id follows the position and not the opinion
        // when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // attachToRoot is false because the list attaches the returned row itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_detail_opnion_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every listener below captures this opinion and position; binding a recycled row to
        // another item replaces them all.
        final Opinion opinion = data.get(position);
        ImageLoaderUtil.loadAvatar(opinion.getAvatar(), viewHolder.avatarImg);
        //设置属性
        viewHolder.avatarName.setText(opinion.getNickname());
        viewHolder.content.setText(opinion.getContent());
        viewHolder.title.setText(opinion.getTopic());
        //分享按钮
        viewHolder.shareBtn.setOnClickListener(v -> {
            // Disabled until the avatar finishes loading, which blocks repeated taps from opening
            // several dialogs. A failed load shares without the avatar; a cancelled one enables it
            // again.
            v.setEnabled(false);
            // The cast requires the list's context to be an Activity, or the tap throws
            // ClassCastException.
            final ShareDialog shareDialog = new ShareDialog((Activity) parent.getContext());
            shareDialog.setType(true);
            shareDialog.setShareType(3);
            shareDialog.setShareId(String.valueOf(opinion.getId()));
            ImageLoader.getInstance().loadImage(opinion.getAvatar(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    v.setEnabled(true);
                    // loadedImage is null when this is reached from onLoadingFailed, so the share
                    // bitmap is built without an avatar.
                    shareDialog.setBitmap(TextBitmapUtil.getOpinionBitmap(parent.getContext(), opinion, loadedImage));
                    shareDialog.show();
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    onLoadingComplete(imageUri, view, null);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    v.setEnabled(true);
                }
            });
        });
        viewHolder.likeNum.setText(String.valueOf(opinion.getLikeNum()));
        // A hasLike of 0 means not liked; any other value shows the blue liked icon.
        viewHolder.likeStatus.setImageResource(opinion.getHasLike() == 0 ? R.drawable.ic_un_like : R.drawable.ic_blue_like);
        //设置点赞事件
        View.OnClickListener clickListener = v -> {
            // Only the change from not liked to liked is handled, so tapping an already liked item
            // does nothing.
            if (opinion.getHasLike() == 0) {
                opinion.setHasLike(1);
                // A count of 4 becomes 5 here, and because hasLike is now 1, the liked icon is
                // also shown when the row is bound again.
                opinion.setLikeNum(opinion.getLikeNum() + 1);
                viewHolder.likeNum.setText(String.valueOf(opinion.getLikeNum()));
                if (listener != null) {
                    listener.like(opinion.getId());
                    viewHolder.likeStatus.setImageResource(R.drawable.ic_blue_like);
                }
            }
        };
        // The icon and the count share one handler, so tapping either one likes the item.
        viewHolder.likeStatus.setOnClickListener(clickListener);
        viewHolder.likeNum.setOnClickListener(clickListener);
        viewHolder.container.setOnClickListener(v -> {
            Intent intent = new Intent(parent.getContext(), OpinionShareListActivity.class);
            // The whole list is sent as Gson JSON together with the tapped index, so tapping the
            // third row sends every opinion with index 2.
            intent.putExtra("opinion", new Gson().toJson(data));
            intent.putExtra("index", position);
            parent.getContext().startActivity(intent);
        });
        // The long-click listener is set here and cleared otherwise, so a recycled view that was
        // bound while isMe was true loses its delete action.
        if (isMe) {
            viewHolder.container.setOnLongClickListener(v -> {
                // The positive button calls listener.delete without a null check, so setListener
                // must have been called before a long press when isMe is true.
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext()).setIcon(R.drawable.nim_grey_delete_icon)
                        .setTitle("删除").setPositiveButton("确定", (dialog, which) -> listener.delete(position)).setNegativeButton("取消", null);
                AlertDialog dialog = builder.create();
                dialog.show();
                return true;
            });
        } else {
            viewHolder.container.setOnLongClickListener(null);
        }
        return convertView;
    }

    /**
     * like receives the opinion's id, while delete receives the row position in the adapter's
     * list.
     */
    public interface LikeListener {
        void like(int id);

        void delete(int position);
    }

    private LikeListener listener;

    public void setListener(LikeListener listener) {
        this.listener = listener;
    }

    static class ViewHolder {
        @Bind(R.id.avatar_img)
        ImageView avatarImg;
        @Bind(R.id.avatar_name)
        TextView avatarName;
        @Bind(R.id.share_btn)
        ImageView shareBtn;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.title)
        LabelView title;
        @Bind(R.id.like_num)
        TextView likeNum;
        @Bind(R.id.like_status)
        ImageView likeStatus;
        @Bind(R.id.container)
        View container;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
