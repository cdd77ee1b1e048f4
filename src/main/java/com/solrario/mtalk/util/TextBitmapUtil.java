/*
 * Renders share images by inflating a layout with no parent, filling its text and image views,
 * then measuring, laying out and drawing it into a new ARGB_8888 Bitmap. The text, topic and
 * opinion builders use the screen width with a height set by the content. The invite card uses a
 * fixed dp size, and getAfterChatBitmap draws an existing view without a layout pass. Each bitmap
 * takes four bytes per pixel, so a 1080 by 2000 result holds about 8.6 MB.
 */
package com.solrario.mtalk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.Opinion;
import com.solrario.mtalk.view.RoundView;

public class TextBitmapUtil {

    public static Bitmap getShareBitmap(Context context, String title, String text, String avatarName) {
        View view = LayoutInflater.from(context).inflate(R.layout.share_text, null);
        TextView titleTv = (TextView) view.findViewById(R.id.title);
        TextView textTv = (TextView) view.findViewById(R.id.text);
        TextView nameTv = (TextView) view.findViewById(R.id.avatar_name);
        titleTv.setText("#" + title + "#");
        textTv.setText(text);
        nameTv.setText("---- " + avatarName);

        return createBitmap(view);
    }

    public static Bitmap getTopicBitmap(Context context, Bitmap pic, String text, Bitmap avatarHead, String avatarName) {
        View view = LayoutInflater.from(context).inflate(R.layout.share_topic, null);
        TextView content = (TextView) view.findViewById(R.id.topic_content);
        TextView name = (TextView) view.findViewById(R.id.avatar_name);
        ImageView avatarImg = (ImageView) view.findViewById(R.id.avatar_img);
        ImageView topicImg = (ImageView) view.findViewById(R.id.topic_image);
        ViewGroup.LayoutParams layoutParams = topicImg.getLayoutParams();
        // Keeps the topic image at a 375:240 width-to-height ratio based on the screen width. A
        // 1080 px wide screen gives (int)(1080 * 240f / 375f) = 691 px.
        layoutParams.height = (int) (DisplayUtil.getScreenWidth(context) * 240f / 375f);
        topicImg.setLayoutParams(layoutParams);
        avatarImg.setImageBitmap(avatarHead);
        topicImg.setImageBitmap(pic);
        name.setText(avatarName);
        content.setText(text);

        return createBitmap(view);
    }

    public static Bitmap getInviteBitmap(Context context, Bitmap avatarBitmap, String nickname, String code) {
        View view = LayoutInflater.from(context).inflate(R.layout.share_invite, null);
        RoundView avatar = (RoundView) view.findViewById(R.id.avatar);
        TextView codeTv = (TextView) view.findViewById(R.id.invite_code);
        TextView nicknameTv = (TextView) view.findViewById(R.id.nickname);
        avatar.setImageBitmap(avatarBitmap);
        nicknameTv.setText(nickname);
        codeTv.setText(code);

        // Both sides are fixed in dp, so the invite card has the same physical size on every
        // screen instead of following the screen width.
        return createBitmap(view, DisplayUtil.dp2px(context, 375f), DisplayUtil.dp2px(context, 506f));
    }


    //把一个view转Bitmap
    public static Bitmap createBitmap(View view) {
        // Width is forced to the screen width while height is left unspecified, so the view grows
        // to fit its text. A view inflated without a parent has no size until it is measured.
        view.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtil.getScreenWidth(view.getContext()), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // layout assigns bounds to the view and its children from the measured sizes. Without it
        // the children keep empty bounds and draw nothing.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()); // 从measure单位转为实际工作的单位
        view.draw(canvas);
        return bitmap;
    }

    //把一个View 转 一个Bitmap
    private static Bitmap createBitmap(View view, int width, int height) {
        //测量使得view指定大小
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // finally draw the view on the Canvas
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight()); // 从measure单位转为实际工作的单位
        view.draw(canvas);
        return bitmap;
    }


    /**
     * opinion must not be null, since its getters are called to fill the three text views.
     */
    public static Bitmap getOpinionBitmap(Context context, Opinion opinion, Bitmap bitmap) {
        View view = LayoutInflater.from(context).inflate(R.layout.opinon_share_view, null);

        TextView content = (TextView) view.findViewById(R.id.opinionContent);
        TextView nicknameTv = (TextView) view.findViewById(R.id.userName);
        TextView title = (TextView) view.findViewById(R.id.opinionTitle);
        ImageView imageView = (ImageView) view.findViewById(R.id.userImage);

        content.setText(opinion.getContent());
        nicknameTv.setText(opinion.getNickname());
        title.setText(opinion.getTopic());
        imageView.setImageBitmap(bitmap);
        return createBitmap(view);
    }

    //把一个view转Bitmap,不重新布局
    public static Bitmap getAfterChatBitmap(View view) {
        // No layout call follows, so the view draws with its current bounds and child positions
        // while the bitmap takes the newly measured size.
        view.measure(View.MeasureSpec.makeMeasureSpec(DisplayUtil.getScreenWidth(view.getContext()), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


}
