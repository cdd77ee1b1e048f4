/*
 * Drives the profile-setup screen. An image is queued on the OSS uploader, and when the upload
 * callback reports success, `headImg` is set and `host.startRegister` is called. `register` and
 * `updateInfo` send the name, the sex and `headImg` through `UserModel`. On success they close the
 * dialog, store the returned user in `Account` and `SharedPreferences`, and finish the host.
 * `register` also starts an NIM login and opens the main tab screen. Upload results reach this
 * presenter only through the callback that `initOssUpload` installs, and `headImg` stays null
 * until an upload succeeds.
 */
package com.solrario.mtalk.presenter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.google.gson.Gson;
import com.solrario.mtalk.common.OSSUploader;
import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.domain.pojo.User;
import com.solrario.mtalk.inject.model.UserModel;
import com.solrario.mtalk.ui.UserInfoSetActivity;
import com.solrario.mtalk.ui.tab.MainTabActivity;
import com.solrario.mtalk.util.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import javax.inject.Inject;

/**
 * 用户信息设置页presenter
 *
 */
public class UserInfoSetPresenter extends BasePresenter<UserInfoSetActivity> {
    //OSS上传类
    @Inject
    OSSUploader ossUploader;

    //用户model
    @Inject
    UserModel userModel;

    @Inject
    Account account;

    @Inject
    SharedPreferences sp;

    //头像url
    private String headImg;

    public UserInfoSetPresenter() {
        initPresenterComponent().inject(this);
    }

    @Override
    void start() {

    }

    /**
     * 上传图片
     * @param nameWithoutType
     * @param uri
     */
    public void uploadImage(String nameWithoutType, Uri uri) {
        // The outcome arrives only in the callback set by `initOssUpload`, which gets back the
        // same `nameWithoutType` passed here.
        ossUploader.addFile(nameWithoutType, uri);
    }

    /**
     * 初始化ossUpload
     */
    public void initOssUpload() {
        ossUploader.setUploadCallback(new OSSUploader.UploadCallback() {
            @Override
            public void onProgress(String nameWithoutType, long currentSize, long totalSize) {
            }

            @Override
            public void onSuccess(String nameWithoutType, String basePath) {
                LogUtil.d("success" + basePath);
                // With basePath "avatars/2" and name "u1" this gives "avatars/2/u1". `register`
                // and `updateInfo` send whatever `headImg` holds at the moment they are called.
                headImg = basePath + "/" + nameWithoutType;
                host.startRegister();
            }

            @Override
            public void onFailure(String nameWithoutType, ClientException clientException, ServiceException serviceException) {
                // startRegister is never called; the dialog closes and the error is shown.
                LogUtil.d("fail");
                // When both exceptions are present, the client-side one is reported.
                onError(clientException != null ? clientException : serviceException);
            }
        });
    }

    /**
     * 注册
     * @param username
     * @param sex
     */
    public void register(String username, Integer sex) {
        // `headImg` may still be null here if no upload has succeeded. The result goes to
        // `registerSuccess`, and any error goes to `onError`, which also closes the dialog.
        addSubscription(userModel.register(username, headImg, sex).compose(applySchedulers())
                .subscribe(this::registerSuccess, this::onError));
    }

    public void updateInfo(String nickname, String sex) {
        // The three trailing nulls leave the remaining profile arguments unset for this request,
        // and success goes to `updateSuccess`.
        addSubscription(userModel.updateInfo(nickname, sex, headImg, null, null, null).compose(applySchedulers())
                .subscribe(this::updateSuccess, this::onError));
    }

    /**
     * Unlike `registerSuccess`, this does no NIM login and opens no new screen; it only saves the
     * user and closes the host.
     */
    final void updateSuccess(User user) {
        LogUtil.d("success");
        host.dismissDialog();
        changeUser(user);
        host.finish();
    }

    /**
     * 注册成功，进入主页面
     */
    final void registerSuccess(User user) {
        host.dismissDialog();
        LogUtil.d("successuserid=" + user.getUserId());
        //注册成功移除有关注册的sp键值对
        sp.edit().remove("welcome_code").apply();
        sp.edit().remove("has_verify").apply();
        sp.edit().remove("is_on_apply").apply();
        // The NIM account is the user id as text and the token is `user.getCode()`. The callback
        // only logs, so the navigation below does not wait for the login result.
        NIMClient.getService(AuthService.class).login(new LoginInfo(String.valueOf(user.getUserId()), user.getCode())).setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.d("云信登陆成功");
            }

            @Override
            public void onFailed(int i) {
                LogUtil.d("云信登陆失败:" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.d("云信登陆异常:" + throwable.getMessage());
            }
        });
        changeUser(user);
        Intent it = new Intent(host, MainTabActivity.class);
        host.startActivity(it);
        host.finish();
    }
    //保存用户信息
    private void changeUser(User user) {
        // `Account` is updated in memory before it is serialized with Gson, so the stored JSON
        // carries the new user id, user and NIM token.
        user.clearAndSave();
        account.setUserId(user.getUserId());
        account.setUser(user);
        account.setNimToken(user.getCode());
        sp.edit().putString("mtalk_account", new Gson().toJson(account)).apply();
        // The access token is also kept under its own key, apart from the account JSON.
        sp.edit().putString("access_token", user.getAccessToken()).apply();
    }

    @Override
    protected void onError(Throwable e) {
        // Closes the progress dialog for any failed request or upload before the base handler
        // deals with the error.
        host.dismissDialog();
        super.onError(e);
    }

    @Override
    public void destroy() {
        // The uploader is released together with the base presenter's teardown.
        super.destroy();
        ossUploader.destroy();
    }
}
