/*
 * A share card for one verse. setData writes the verse's title as #title#, its sentence with
 * expression handling and links, its quote, and a tag image chosen by key, and it keeps the verse
 * for the share button. onShareClick builds a ShareDialog from that verse, including a bitmap
 * rendered from the title, sentence and quote.
 */
package com.solrario.mtalk.view;

import android.app.Activity;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.Verse;
import com.solrario.mtalk.util.TextBitmapUtil;
import com.solrario.mtalk.view.dialog.ShareDialog;
import com.netease.nim.uikit.session.emoji.MoonUtil;

import me.drakeet.labelview.LabelView;

public class VerseView extends RelativeLayout {
    @Bind(R.id.content)TextView content;
    @Bind(R.id.tag_img)ImageView tagImg;
    @Bind(R.id.avatar_name)LabelView avatarName;
    @Bind(R.id.topic_name) TextView topicNameTv;

    Verse verse;
    public VerseView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.share_sayed,this,true);
        ButterKnife.bind(this,view);
    }

    public void setData(Verse verse){
        this.verse = verse;
        topicNameTv.setText("#" + verse.getTitle() + "#");
        // MoonUtil writes the sentence into content, and the movement method set next makes any
        // link spans in it respond to taps.
        MoonUtil.identifyFaceExpression(getContext(), content, verse.getSentence(), 0);
        content.setMovementMethod(LinkMovementMethod.getInstance());
        avatarName.setText(verse.getQuote());
        // A key other than the three cases leaves the previous tag image in place. A null key
        // throws NullPointerException, because a switch on a String calls hashCode.
        switch (verse.getKey()){
            case "best":
                tagImg.setImageResource(R.drawable.talkover_bestfromall_tag);
                break;
            case "mayLike":
                tagImg.setImageResource(R.drawable.talk_over_may_like);
                break;
             case "myBest":
                 tagImg.setImageResource(R.drawable.talk_over_my_best);
                 break;
        }
    }
    @OnClick(R.id.share_btn)public void onShareClick(){
        // Does nothing before setData has run. The context must be an Activity, since it is cast
        // to one for the dialog.
        if(verse!=null){
            ShareDialog shareDialog = new ShareDialog((Activity) getContext());
            shareDialog.setType(true);
            shareDialog.setShareId(verse.getMsgidClient());
            shareDialog.setShareType(2);
            shareDialog.setBitmap(TextBitmapUtil.getShareBitmap(getContext(),verse.getTitle(),verse.getSentence(),verse.getQuote()));
            shareDialog.show();
        }
    }
}
