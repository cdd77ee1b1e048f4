/*
 * Handles phone verification. `sms` asks `CommonModel` to send a code and reports the reply to
 * `host.smsSuccess`, and `validMobile` checks the code through `UserModel`. An empty nickname in
 * the reply marks the first step of registration, so the phone, the code and a `has_verify` flag
 * are saved to `SharedPreferences` and the host moves on through `checkSuccess`. Otherwise the
 * reply is treated as an existing user: `loginSuccess` starts an NIM login, saves the user into
 * `Account` and preferences, clears the registration flags and finishes the host. Errors from both
 * requests go to the base `onError`.
 */
package com.solrario.mtalk.presenter;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solrario.mtalk.domain.Account;
import com.solrario.mtalk.domain.pojo.User;
import com.solrario.mtalk.inject.model.CommonModel;
import com.solrario.mtalk.inject.model.UserModel;
import com.solrario.mtalk.ui.VerifyMobileActivity;
import com.solrario.mtalk.util.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import javax.inject.Inject;

/**
 * 验证手机号码业务逻辑处理类
 */

public class VerifyMobilePresenter extends BasePresenter<VerifyMobileActivity> {
    @Inject
    CommonModel commonModel;

    @Inject
    UserModel userModel;

    @Inject
    Account account;

    @Inject
    SharedPreferences sp;


    public VerifyMobilePresenter() {
        initPresenterComponent().inject(this);
    }

    @Override
    void start() {

    }

    /**
     * 发送短信接口
     * @param mobile：手机号码
     * @param type：业务类型
     */
    public void sms(String mobile, String type) {
        // `type` is passed through unchanged, and the host receives the response directly.
        this.addSubscription(commonModel.sms(mobile, type).compose(applySchedulers())
                .subscribe(host::smsSuccess, this::onError));
    }

    /**
     * 验证手机号码
     * @param mobile：手机号码
     * @param verifyCode：验证码
     */
    public void validMobile(String mobile, String verifyCode) {
        this.addSubscription(userModel.valid(mobile, verifyCode).compose(applySchedulers())
                .subscribe(res -> {
                    //返回昵称为空为用户注册流程第一步，返回昵称不为空则是登陆流程
                    if (TextUtils.isEmpty(res.getNickname())) {
                        // `TextUtils.isEmpty` treats both null and "" as empty, so either value
                        // takes this branch. `has_verify` is removed again by `loginSuccess` and
                        // by `UserInfoSetPresenter.registerSuccess`.
                        sp.edit().putString("phone", mobile).apply();
                        sp.edit().putString("phone_code", verifyCode).apply();
                        sp.edit().putBoolean("has_verify", true).apply();
                        host.checkSuccess();
                    } else {
                        // A nickname such as "Ann" means the account already exists, so the reply
                        // itself is used as the logged-in user.
                        loginSuccess(res);
                    }

                }, this::onError));
    }

    /**
     * 登陆成功后保存用户信息并关闭页面
     *
     * @param user 用户实体类
     */
    private void loginSuccess(User user) {
        LogUtil.d("loginSuccess");
        // The callback only logs, so saving the user and finishing the host go ahead without
        // waiting for the NIM result.
        NIMClient.getService(AuthService.class).login(new LoginInfo(String.valueOf(user.getUserId()), user.getCode())).setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.d("云信登陆成功");
            }

            @Override
            public void onFailed(int i) {
                LogUtil.d("云信登陆失败" + i);
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.d("云信登陆异常:" + throwable.getMessage());
            }
        });
        // `Account` is filled in before it is serialized below, so the stored JSON carries this
        // user's id, data and NIM token.
        user.clearAndSave();
        account.setUserId(user.getUserId());
        account.setUser(user);
        account.setNimToken(user.getCode());
        //登陆成功移除有关注册的sp键值对
        sp.edit().remove("has_verify").apply();
        // `welcome_code` is left untouched here, while `UserInfoSetPresenter.registerSuccess`
        // removes it.
        sp.edit().remove("is_on_apply").apply();
        sp.edit().putString("mtalk_account", new Gson().toJson(account)).apply();
        sp.edit().putString("access_token", user.getAccessToken()).apply();
        // No new screen is started; closing this one returns to the screen below it.
        host.finish();
    }
}
