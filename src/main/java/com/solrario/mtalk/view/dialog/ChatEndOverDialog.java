/*
 * End-of-chat summary dialog. The base constructor runs onCreate, which inflates the layout and
 * binds the views. Each show first fills in the current account's avatar and nickname, hides the
 * like row and badge, and asks a fresh presenter for the chat result of tribeId. getDataSuccess
 * reveals the score, sign and like row only when the result has both the user's own and the
 * ranking data; otherwise it dismisses and shows an error. The rank button opens the ranking
 * activity for the same tribeId.
 */
package com.solrario.mtalk.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.pojo.ChatResult;
import com.solrario.mtalk.domain.pojo.User;
import com.solrario.mtalk.presenter.ChatEndPresenter;
import com.solrario.mtalk.ui.AfterChatActivity;
import com.solrario.mtalk.util.ImageLoaderUtil;
import com.solrario.mtalk.util.PrintUtils;
import com.solrario.mtalk.view.BadgeView;

import me.drakeet.labelview.LabelView;

public class ChatEndOverDialog extends BaseDialog implements View.OnClickListener {

    @Bind(R.id.userImage)  ImageView userImage;
    @Bind(R.id.userName)  TextView userName;
    @Bind(R.id.userScore)  TextView userScore;
    @Bind(R.id.score)  TextView score;
    @Bind(R.id.praiseLogo)  ImageView praiseLogo;
    @Bind(R.id.praiseNumber)  TextView praiseNumber;
    @Bind(R.id.lineView)  ImageView lineView;
    @Bind(R.id.userContent)  TextView userContent;
    @Bind(R.id.userSign)  LabelView userSign;
    @Bind(R.id.like_layout)  LinearLayout likeLayout;
    @Bind(R.id.badge_view)  BadgeView badgeView;
    private ChatEndPresenter mPresenter;
    /**
     * Set through setTribeId before show: init requests the result for it and seeRank passes it
     * on. If it was never set, it stays 0.
     */
    private int tribeId;

    public void setTribeId(int tribeId) {
        this.tribeId = tribeId;
    }

    public ChatEndOverDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.over_dialog_layout,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
    }

    @Override
    public void show() {
        // init runs before the window appears, so the views are filled and the request started
        // first. Every show builds and binds a new presenter.
        init();
        super.show();
    }

    private void init(){
        User me = MTalkApplication.getAppComponent().getAccount().getUser();

        ImageLoaderUtil.loadAvatar(me.getAvatar(), userImage);
        userName.setText(me.getNickname());
        likeLayout.setVisibility(View.GONE);
        badgeView.setVisibility(View.GONE);

        mPresenter = new ChatEndPresenter();
        mPresenter.bindHost(this);
        mPresenter.getChatResult(tribeId);
    }

    public void getDataSuccess(ChatResult chatResult){
        // Both parts must be present; if either is null, the dialog closes instead of showing a
        // partial result.
        if (chatResult.getMe() != null && chatResult.getRankUsers() != null) {
            score.setVisibility(View.VISIBLE);
            userSign.setVisibility(View.VISIBLE);
            likeLayout.setVisibility(View.VISIBLE);
        }else {
            dismiss();
            PrintUtils.showError("您的聊天太有深度，机器人已选择死亡");
        }
    }

    @Override
    @OnClick({R.id.seeRankBtn,R.id.shareBtn}) public void onClick(View view){
        switch (view.getId()){
            case R.id.seeRankBtn: seeRank(); break;
            case R.id.shareBtn: share(); break;
        }
    }

    private void seeRank() {
        // Closes the dialog before leaving for the ranking screen so it isn't left open behind it.
        dismiss();
        Intent intent = new Intent(getContext(), AfterChatActivity.class);
        // The ranking activity receives the tribe under the key "tribeId".
        intent.putExtra("tribeId", tribeId);
        getContext().startActivity(intent);
    }

    private void share() {
        PrintUtils.showSuggest("分享不日即将上线");
    }
}
