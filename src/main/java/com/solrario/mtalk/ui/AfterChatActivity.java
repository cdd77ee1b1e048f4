/*
 * Shows a user's results after a chat and lets them share an image of them. onCreate inflates the
 * layout, binds the views, starts a looping loading GIF and asks a presenter for the chat result
 * of the tribe id from the launching Intent. getDataSuccess then hides the loading layout and
 * fills in the user's stats, badges and best verse, the top verse and the first three ranked
 * users. It saves the QR link and the best verse in fields that share reads later, so share does
 * nothing until a result with a best verse has arrived.
 */
package com.solrario.mtalk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.ChatResult;
import com.solrario.mtalk.domain.pojo.RankUser;
import com.solrario.mtalk.domain.pojo.Verse;
import com.solrario.mtalk.presenter.AfterChatPresenter;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.util.BitmapCompressor;
import com.solrario.mtalk.util.ImageLoaderUtil;
import com.solrario.mtalk.util.TextBitmapUtil;
import com.solrario.mtalk.view.dialog.ShareDialog;

import java.util.List;

import me.drakeet.labelview.LabelView;

import net.glxn.qrgen.android.QRCode;

public class AfterChatActivity extends BaseFragmentActivity {

    /**
     * Created and given this activity as host in onCreate, and destroyed in onDestroy.
     */
    private AfterChatPresenter mPresenter;


    @Bind(R.id.avatar_img_first)
    ImageView avatarImgFirst;
    @Bind(R.id.avatar_name_first)
    TextView avatarNameFirst;
    @Bind(R.id.rank_first)
    TextView rankFirst;

    @Bind(R.id.avatar_img_third)
    ImageView avatarImgThird;
    @Bind(R.id.avatar_name_third)
    TextView avatarNameThird;
    @Bind(R.id.rank_thrid)
    TextView rankThrid;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.loading_gif)
    ImageView loadingGif;
    @Bind(R.id.loading_layout)
    LinearLayout loadingLayout;
    @Bind(R.id.share_container)
    RelativeLayout shareContainer;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.avatar_img_second)
    ImageView avatarImgSecond;
    @Bind(R.id.avatar_name_second)
    TextView avatarNameSecond;
    @Bind(R.id.rank_second)
    TextView rankSecond;
    @Bind(R.id.container1)
    LinearLayout container1;
    @Bind(R.id.container2)
    LinearLayout container2;
    @Bind(R.id.my_verse_content)
    TextView myVerseContent;
    @Bind(R.id.my_verse_name)
    LabelView myVerseName;
    @Bind(R.id.my_verse_container)
    LinearLayout myVerseContainer;
    @Bind(R.id.best_verse_content)
    TextView bestVerseContent;
    @Bind(R.id.best_verse_name)
    LabelView bestVerseName;
    @Bind(R.id.best_verse_container)
    LinearLayout bestVerseContainer;
    @Bind(R.id.qr_container)
    LinearLayout qrContainer;
    @Bind(R.id.qrImg)
    ImageView qrImg;
    @Bind(R.id.my_avatar_img)
    ImageView myAvatarImg;
    @Bind(R.id.my_avatar_name)
    TextView myAvatarName;
    @Bind(R.id.my_rank)
    LabelView myRank;
    @Bind(R.id.my_score)
    LabelView myScore;
    @Bind(R.id.my_zan)
    LabelView myZan;
    @Bind(R.id.knowButton)
    ImageView knowButton;
    @Bind(R.id.tip_get_badge)
    TextView tipGetBadge;
    @Bind(R.id.badge1)
    ImageView badge1;
    @Bind(R.id.badge2)
    ImageView badge2;
    @Bind(R.id.badge3)
    ImageView badge3;
    @Bind(R.id.share_btn)
    TextView shareBtn;

    /**
     * Set from each chat result in getDataSuccess and encoded into the QR image by share.
     */
    String qrLink;
    /**
     * Holds the user's best verse; it stays null when the result has none, and share uses it only
     * to decide whether to go on.
     */
    private Verse verse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because the binder looks every view up by id in the
        // inflated layout.
        setContentView(R.layout.after_chat_layout);
        ButterKnife.bind(this);

        this.mPresenter = new AfterChatPresenter();
        mPresenter.bindHost(this);
        // Without a tribeId extra, the fixed default id is requested instead.
        mPresenter.getChatResult(getIntent().getIntExtra("tribeId", 3444846));

        // The GIF plays while the request runs; SOURCE keeps the original GIF data in Glide's disk
        // cache.
        Glide.with(AfterChatActivity.this).load(R.drawable.milu_loading).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(loadingGif);

    }

    /**
     * Fills the screen from one chat result. getMe() must not be null, as the stats, badges and
     * best verse all read from it; verses and rank users are guarded separately below.
     */
    public void getDataSuccess(ChatResult chatResult) {
        qrLink = chatResult.getQrCodeLink();

        // Hiding the loading layout this early means it is gone even if a later step throws.
        loadingLayout.setVisibility(View.GONE);

        ImageLoaderUtil.loadAvatar(chatResult.getMe().getAvatar(), myAvatarImg);
        myAvatarName.setText(chatResult.getMe().getNickname());
        myRank.setText(String.valueOf(chatResult.getMe().getRank()));
        myScore.setText(String.valueOf(chatResult.getMe().getScore()));
        myZan.setText(String.valueOf(chatResult.getMe().getLikeNum()));

        List<RankUser.BadgesEntity> badges = chatResult.getMe().getBadges();
        // A null or empty badge list leaves all three badge views untouched.
        if (badges != null && badges.size() != 0) {
            // The cases fall through on purpose: three badges fill badge3, badge2 and badge1, and
            // two fill badge2 and badge1. With more than three badges the first three are shown.
            switch (Math.min(badges.size(), 3)) {
                case 3:
                    badge3.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadImageNoCacheDisk(badges.get(2).getNewIcon(), badge3);
                case 2:
                    badge2.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadImageNoCacheDisk(badges.get(1).getNewIcon(), badge2);
                case 1:
                    badge1.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadImageNoCacheDisk(badges.get(0).getNewIcon(), badge1);
                    break;
            }
        }

        // The same best verse is kept in verse, which is what enables share.
        if (chatResult.getMe().getBest() != null) {
            myVerseContainer.setVisibility(View.VISIBLE);
            myVerseContent.setText(chatResult.getMe().getBest().getSentence());
            myVerseName.setText(chatResult.getMe().getBest().getQuote());
            verse = chatResult.getMe().getBest();
        }

        // Only the first verse is shown, and its title is wrapped in hashes: a title Spring
        // becomes #Spring#.
        if (chatResult.getVerses() != null && chatResult.getVerses().size() > 0) {
            bestVerseContainer.setVisibility(View.VISIBLE);
            bestVerseContent.setText(chatResult.getVerses().get(0).getSentence());
            bestVerseName.setText(chatResult.getVerses().get(0).getQuote());
            title.setText("#" + chatResult.getVerses().get(0).getTitle() + "#");
        }

        // Needs at least three rank users. With two, get(2) throws at the third avatar and the
        // catch prints it; the first two names and avatars stay filled, but none of the three
        // click listeners is set, since they come after. A null list throws at once and fills
        // nothing.
        try {
            ImageLoaderUtil.loadAvatar(chatResult.getRankUsers().get(0).getAvatar(), avatarImgFirst);
            avatarNameFirst.setText(chatResult.getRankUsers().get(0).getNickname());

            ImageLoaderUtil.loadAvatar(chatResult.getRankUsers().get(1).getAvatar(), avatarImgSecond);
            avatarNameSecond.setText(chatResult.getRankUsers().get(1).getNickname());

            ImageLoaderUtil.loadAvatar(chatResult.getRankUsers().get(2).getAvatar(), avatarImgThird);
            avatarNameThird.setText(chatResult.getRankUsers().get(2).getNickname());


            // Each listener reads chatResult again at click time and passes that rank user's id as
            // otherid to UserDetailActivity.
            avatarImgFirst.setOnClickListener(view -> {
                Intent intent = new Intent(AfterChatActivity.this, UserDetailActivity.class);
                intent.putExtra("otherid", chatResult.getRankUsers().get(0).getUserId());
                startActivity(intent);
            });
            avatarImgSecond.setOnClickListener(view -> {
                Intent intent = new Intent(AfterChatActivity.this, UserDetailActivity.class);
                intent.putExtra("otherid", chatResult.getRankUsers().get(1).getUserId());
                startActivity(intent);
            });
            avatarImgThird.setOnClickListener(view -> {
                Intent intent = new Intent(AfterChatActivity.this, UserDetailActivity.class);
                intent.putExtra("otherid", chatResult.getRankUsers().get(2).getUserId());
                startActivity(intent);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the activity's own teardown.
        mPresenter.destroy();
    }

    @OnClick(R.id.knowButton)
    public void clickBtn() {
        AfterChatActivity.this.finish();
    }

    @OnClick(R.id.share_btn)
    public void share() {

        // A tap before getDataSuccess has stored a best verse does nothing.
        if (verse == null) {
            return;
        }

        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setType(true);

        // getDataSuccess never shows the QR container; it is made visible only here, when a share
        // starts.
        qrContainer.setVisibility(View.VISIBLE);

        // The saved link is encoded as a 300 by 300 pixel QR bitmap with the given colour ints.
        qrImg.setImageBitmap(QRCode.from(qrLink).withColor(-11890462, -1).withSize(300, 300).bitmap());

        // Give the QR image time to be laid out before the share bitmap is captured
        qrImg.postDelayed(() -> {
            // The dialog is created up front but shown only here, once the share container has
            // been turned into a bitmap and scaled by imageZoom.
            shareDialog.setBitmap(BitmapCompressor.imageZoom(TextBitmapUtil.getAfterChatBitmap(shareContainer), 200));
            shareDialog.show();
        }, 100);

    }
}
