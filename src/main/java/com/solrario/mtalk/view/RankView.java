/*
 * A frame that shows a ranking summary from share_rank: the viewer's own rank block plus up to
 * three top-ranked users. Construction binds the fields and starts a timer that writes random
 * scores. setData stops that timer before writing real values, and onDetachedFromWindow stops it
 * if setData never ran. setData styles the viewer's block by rank and fills each top-rank item
 * through setOtherRankUserData, which reads the child views of one item by id.
 */
package com.solrario.mtalk.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.ChatResult;
import com.solrario.mtalk.domain.pojo.RankUser;
import com.solrario.mtalk.util.ImageLoaderUtil;
import com.solrario.mtalk.util.LogUtil;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import me.drakeet.labelview.LabelView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class RankView extends FrameLayout {
    /**
     * Holds the random-score timer so that setData and onDetachedFromWindow can both stop it.
     */
    private Subscription mSub;

    @Bind(R.id.my_rank)TextView myRank;
    @Bind(R.id.my_anlter)ImageView myAnlter;
    @Bind(R.id.my_avatar)ImageView myAvatar;
    @Bind(R.id.my_nickname)TextView myNickname;
    @Bind(R.id.my_score)TextView myScore;
    @Bind(R.id.my_badge_view)BadgeView myBadgeView;
    @Bind(R.id.my_praiseLogo)ImageView myPraiseLogo;
    @Bind(R.id.my_praiseNumber)  TextView myPraiseNumber;
    @Bind(R.id.my_block)RelativeLayout myBlock;

    public RankView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // With attachToRoot set to true, the layout is added under this frame, so later
        // findViewById calls on this view reach item1 to item3.
        View view = LayoutInflater.from(context).inflate(R.layout.share_rank,this,true);
        ButterKnife.bind(this,view);
        myBadgeView.setItemMargin(10);
        // Shows a random score every 100 ms until the real data arrives
        mSub = Observable.interval(100L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Each tick writes a value from 0 to 9999. observeOn delivers the ticks on
                        // the main thread, so the TextView is updated on the UI thread.
                        myScore.setText(String.valueOf(new Random().nextInt(10000)));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are only logged. The subscription then ends and the score keeps
                        // its last random value.
                        LogUtil.e(throwable.getMessage());
                    }
                });
    }

    public void setData(ChatResult chatResult){
        // Stopping the timer first keeps a late tick from overwriting the real score written
        // below.
        if(mSub!=null && !mSub.isUnsubscribed())
            mSub.unsubscribe();
        // getMe() must return a non-null user, since its fields are read straight away to fill the
        // viewer's own block.
        RankUser me = chatResult.getMe();
        myRank.setText(String.valueOf(me.getRank()));
        ImageLoaderUtil.loadAvatar(me.getAvatar(),myAvatar);
        myNickname.setText(me.getNickname());
        myScore.setText(String.valueOf(me.getScore()));
        myPraiseNumber.setText(String.valueOf(me.getLikeNum()));
        myBadgeView.loadBadge(me.getBadges());
        // The dark tag is the base, and only the default branch below replaces it with the blue
        // one.
        myRank.setBackgroundResource(R.drawable.talkover_inlist_myself_darktag);

        // Ranks 1 to 3 each get their own block color and antler, and rank 3 also switches the
        // like icon and the like count color. Any other rank, e.g. 7, gets the blue tag, a
        // light_black block, a blue score and a white like count, and no antler is set.
        switch (me.getRank()){
            case 1:
                myBlock.setBackgroundResource(R.color.orange_red);
                myAnlter.setBackgroundResource(R.drawable.my_first_anlter);
                break;
            case 2:
                myBlock.setBackgroundResource(R.color.orange_yellow);
                myAnlter.setBackgroundResource(R.drawable.my_second_anlter);
                break;
            case 3:
                myAnlter.setBackgroundResource(R.drawable.my_third_anlter);
                myBlock.setBackgroundResource(R.color.orange_lenmon);
                myPraiseLogo.setImageResource(R.drawable.like_dark_ic);
                myPraiseNumber.setTextColor(ContextCompat.getColor(getContext(),R.color.light_black));
                break;
            default:
                myRank.setBackgroundResource(R.drawable.talkover_inlist_myself_bluetag);
                myBlock.setBackgroundResource(R.color.light_black);
                myScore.setTextColor(Color.parseColor("#4A90E2"));
                myPraiseNumber.setTextColor(Color.parseColor("#FFFFFF"));
                break;
        }
        LogUtil.d("contributionusers size"+chatResult.getRankUsers().size());
        // Falls through on purpose so every existing rank item is filled in
        switch (chatResult.getRankUsers().size()){
            // List index i fills item(i+1) with position i+1; e.g. getRankUsers().get(2) goes to
            // item3 with position 3.
            case 3:
                findViewById(R.id.item3).setVisibility(VISIBLE);
                setOtherRankUserData(findViewById(R.id.item3),chatResult.getRankUsers().get(2),3);
            case 2:
                findViewById(R.id.item2).setVisibility(VISIBLE);
                setOtherRankUserData(findViewById(R.id.item2),chatResult.getRankUsers().get(1),2);
            case 1:
                findViewById(R.id.item1).setVisibility(VISIBLE);
                setOtherRankUserData(findViewById(R.id.item1),chatResult.getRankUsers().get(0),1);
                break;
            // Any other size, including 0 or more than three, makes all three items invisible
            // while they still keep their space.
            default:
                findViewById(R.id.item1).setVisibility(INVISIBLE);
                findViewById(R.id.item2).setVisibility(INVISIBLE);
                findViewById(R.id.item3).setVisibility(INVISIBLE);
                break;
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A view taken away before setData stops the random score here.
        if(mSub!=null && !mSub.isUnsubscribed())
            mSub.unsubscribe();
    }
    /**
     * Fills one top-rank item. Texts, avatar and badges come from model, while the tag and antler
     * drawables follow the rank argument, which is the item's position and not model.getRank().
     */
    private void setOtherRankUserData(View view, RankUser model, int rank){
        TextView userRank = (TextView) view.findViewById(R.id.userRank);
        TextView userName = (TextView) view.findViewById(R.id.userName);
        ImageView userImage = (ImageView) view.findViewById(R.id.userImage);
        BadgeView badgeView = (BadgeView) view.findViewById(R.id.badge_view);
        LabelView userScore = (LabelView) view.findViewById(R.id.userScore);
        TextView praiseNumber = (TextView) view.findViewById(R.id.praiseNumber);
        ImageView anlterView = (ImageView) view.findViewById(R.id.user_anlter);

        badgeView.setItemMargin(10);
        badgeView.loadBadge(model.getBadges());

        userRank.setText(String.valueOf(model.getRank()));
        userName.setText(model.getNickname());
        ImageLoaderUtil.loadAvatar(model.getAvatar(),userImage);
        userScore.setText(String.valueOf(model.getScore()));
        praiseNumber.setText(String.valueOf(model.getLikeNum()));

        // A rank outside 1 to 3 leaves the tag and antler backgrounds as the layout set them.
        switch (rank){
            case 1:
                userRank.setBackgroundResource(R.drawable.talkover_inlist_sttag);
                anlterView.setBackgroundResource(R.drawable.ic_first_antler);
                break;
            case 2:
                userRank.setBackgroundResource(R.drawable.talkover_inlist_ndtag);
                anlterView.setBackgroundResource(R.drawable.ic_second_anlter);
                break;
            case 3:
                userRank.setBackgroundResource(R.drawable.talkover_inlist_rdtag);
                anlterView.setBackgroundResource(R.drawable.ic_third_anlter);
                break;
        }
    }
}
