/*
 * Shows one title header followed by a row per Opinion in a RecyclerView. Adapter position 0 is
 * always the header, so item rows read data at position minus one and the count is the list size
 * plus one. Each row can open a ShareDialog built from an image made of the opinion and its
 * avatar; the avatar is loaded before the dialog is shown. A row can also mark its opinion liked
 * once, which updates the local object and then reports the id to the LikeListener set by the
 * caller.
 */
package com.solrario.mtalk.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.Opinion;
import com.solrario.mtalk.util.ImageLoaderUtil;
import com.solrario.mtalk.util.TextBitmapUtil;
import com.solrario.mtalk.view.dialog.ShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

import me.drakeet.labelview.LabelView;

public class OpinionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * These view type codes are returned by getItemViewType and checked in onCreateViewHolder; any
     * type other than HEAD gets an item row.
     */
    public static final int HEAD = 1;
    public static final int ITEM = 2;

    private int shareId;

    public int getShareId() {
        return shareId;
    }

    List<Opinion> data;
    Activity context;
    /**
     * Text shown in the header row.
     */
    String title;

    private LikeListener likeListener;

    public OpinionAdapter(Activity context, List<Opinion> data,String title) {
        this.context = context;
        this.data = data;
        this.title = title;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == HEAD ? new HeadHolder(LayoutInflater.from(context).inflate(R.layout.opinon_head, parent, false)) :
                new ItemHolder(LayoutInflater.from(context).inflate(R.layout.opinion_item, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with three opinions getItemCount is 4, so position 0 is HEAD and positions 1 to
        // 3 are ITEM rows showing data indices 0 to 2.
        return position == 0 ? HEAD : ITEM;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeadHolder) {
            ((HeadHolder) holder).title.setText(title);
        } else if (holder instanceof ItemHolder) {
            // The opinion is captured as final, so the share and like listeners below act on this
            // row's object rather than looking up a position later.
            final Opinion opinion = data.get(position - 1);
            ImageLoaderUtil.loadAvatar(opinion.getAvatar(), ((ItemHolder) holder).avatarImg);
            ((ItemHolder) holder).avatarName.setText(opinion.getNickname());
            ((ItemHolder) holder).content.setText(opinion.getContent());
            ((ItemHolder) holder).likeStatus.setImageResource(opinion.getHasLike() == 0 ? R.drawable.ic_un_like : R.drawable.ic_blue_like);
            ((ItemHolder) holder).likeNum.setText(String.valueOf(opinion.getLikeNum()));
            ((ItemHolder) holder).shareBtn.setOnClickListener((v) -> {
                // The button stays disabled until the avatar has loaded, so repeated taps don't
                // open several dialogs. A failed load shares without the avatar; a cancelled one
                // enables it again.
                v.setEnabled(false);
                final ShareDialog shareDialog = new ShareDialog(context);
                shareDialog.setType(true);
                // The avatar is fetched as a Bitmap through the shared ImageLoader instead of into
                // a view. The dialog is configured and shown only in the callback, once the image
                // is ready.
                ImageLoader.getInstance().loadImage(opinion.getAvatar(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        v.setEnabled(true);
                        // TextBitmapUtil combines the opinion and the avatar into the image to
                        // share. After a failed load, loadedImage is null here.
                        shareDialog.setBitmap(TextBitmapUtil.getOpinionBitmap(context, opinion, loadedImage));
                        shareDialog.setShareId(String.valueOf(opinion.getId()));
                        shareDialog.setShareType(3);
                        shareDialog.show();
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // Reuses the success path with a null bitmap, so the button is enabled
                        // again and the dialog still appears.
                        onLoadingComplete(imageUri, view, null);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        v.setEnabled(true);
                    }
                });
            });

            ((ItemHolder) holder).likeLayout.setOnClickListener(v -> {
                // Likes only go one way: a tap on an opinion that is already liked does nothing.
                // The flag and the count are changed on the Opinion object itself, so a later
                // rebind shows them.
                if (opinion.getHasLike() == 0) {
                    opinion.setHasLike(1);
                    opinion.setLikeNum(opinion.getLikeNum() + 1);
                    ((ItemHolder) holder).likeNum.setText(String.valueOf(opinion.getLikeNum()));
                    // The listener is optional; the id is reported only when one has been set
                    // through setLikeListener.
                    if (likeListener != null) {
                        likeListener.like(opinion.getId());
                        ((ItemHolder) holder).likeStatus.setImageResource(R.drawable.ic_blue_like);
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // One extra slot holds the header at position 0, so an empty list still shows the title.
        return data.size() + 1;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.avatar_img)
        ImageView avatarImg;
        @Bind(R.id.avatar_name)
        TextView avatarName;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.share_btn)
        View shareBtn;
        @Bind(R.id.like_status)
        ImageView likeStatus;
        @Bind(R.id.like_num)
        TextView likeNum;
        @Bind(R.id.like_layout)
        LinearLayout likeLayout;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class HeadHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.title)
        LabelView title;
        public HeadHolder(View inflate) {
            super(inflate);
            ButterKnife.bind(this,inflate);
        }
    }

    public void setLikeListener(LikeListener likeListener) {
        this.likeListener = likeListener;
    }

    /**
     * Callback for a like tap that receives the opinion's id. It is called after the local Opinion
     * has already been marked liked.
     */
    public interface LikeListener {
        void like(int id);
    }
}
