/*
 * Shows how many invitations the signed-in user can still send and lets them share an invite
 * image. onCreate loads the user's avatar as a bitmap, and the invite button is enabled only after
 * that bitmap arrives. pullCode fetches the grant code from the API and puts its times count on
 * the label. onClick needs the fetched invitation and builds a share image from avatar, nickname
 * and code.
 */
package com.solrario.mtalk.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.ApiException;
import com.solrario.mtalk.domain.ApiService;
import com.solrario.mtalk.domain.pojo.Invitaion;
import com.solrario.mtalk.domain.pojo.User;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.util.PrintUtils;
import com.solrario.mtalk.util.TextBitmapUtil;
import com.solrario.mtalk.view.dialog.ShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import me.drakeet.labelview.LabelView;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InviteActivity extends BaseFragmentActivity {

    @Bind(R.id.code_num)LabelView codeNum;
    @Bind(R.id.invite_button)
    TextView mInviteButton;

    private User mUser;

    private Bitmap avatarImage;

    private Invitaion invitaion;

    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        ButterKnife.bind(this);

        mUser = MTalkApplication.getAppComponent().getAccount().getUser();

        // The button starts disabled, so onClick can't run before avatarImage exists.
        mInviteButton.setEnabled(false);

        ImageLoader.getInstance().loadImage(mUser.getAvatar(), new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                avatarImage = loadedImage;
                // A null bitmap leaves the button disabled for the rest of the screen's life.
                if (avatarImage != null)
                    mInviteButton.setEnabled(true);
            }
        });

        pullCode();
    }

    private void pullCode() {
        ApiService service = MTalkApplication.getAppComponent().getService();
        // The flatMap turns any result other than 1 into an ApiException carrying the server
        // message, so it reaches the error callback. A result of 1 passes on just its data.
        mSubscription = service.getGrantCode()
                .flatMap(raw -> {
                    if (raw.getResult() != 1) {
                        return Observable.error(new ApiException(raw.getMessage()));
                    } else {
                        return Observable.just(raw.getData());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> {
                    // The invitation is kept for onClick, and the label shows its remaining times.
                    invitaion = i;
                    codeNum.setText(String.valueOf(invitaion.getTimes()));
                }, throwable -> {
                    // Request failures and non-1 results both end up here as an error message.
                    PrintUtils.showError(throwable.getMessage());
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops a late response from touching the views after destroy. pullCode
        // always sets mSubscription in onCreate.
        mSubscription.unsubscribe();
    }

    @OnClick(R.id.invite_button) public void onClick() {
        // Taps do nothing until the grant code has loaded.
        if (invitaion != null) {
            ShareDialog shareDialog = new ShareDialog(this);
            shareDialog.setType(true);
            shareDialog.setBitmap(TextBitmapUtil.getInviteBitmap(
                    this, avatarImage, mUser.getNickname(), String.valueOf(invitaion.getCode())));
            shareDialog.show();
        }
    }
}
