/*
 * Shows a single text form used for three purposes, chosen by the sendType intent extra: general
 * feedback, a topic suggestion, or a PM to the user given by otherid. onCreate sets the title and
 * hint for the type. Once the user is logged in, clickSubmit sends the text through
 * FeedbackPresenter for that type and shows a loading dialog, which cancelLoading or onDestroy
 * dismisses.
 */
package com.solrario.mtalk.ui;

import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.presenter.FeedbackPresenter;
import com.solrario.mtalk.ui.base.BaseFragmentActivity;
import com.solrario.mtalk.util.PrintUtils;
import com.solrario.mtalk.view.BackView;
import com.solrario.mtalk.view.dialog.LoadingDialog;

public class FeedBackActivity extends BaseFragmentActivity {
    public static final String TYPE_FEEDBACK = "type_feedback";
    public static final String TYPE_TOPIC = "type_topic";
    public static final String TYPE_PM = "type_pm";
    @Bind(R.id.back)
    BackView back;
    @Bind(R.id.reply_edit)
    EditText replyEdit;
    FeedbackPresenter mPresenter;
    private String mType;
    private int userId;
    private LoadingDialog loadingDialog;

    private String pmTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getIntent().getStringExtra("sendType");
        // userId is 0 when the caller passes no otherid, as ChooseTopicActivity does for topic
        // submissions, and pmTitle is then null.
        userId = getIntent().getIntExtra("otherid", 0);
        pmTitle = getIntent().getStringExtra("pmTitle");
        setContentView(R.layout.feed_back_layout);
        ButterKnife.bind(this);
        // mType must be set, because switching on a null String throws NullPointerException. An
        // unknown type matches no case and leaves the layout's own title and hint.
        switch (mType) {
            case TYPE_FEEDBACK:
                back.setTitle("\u610f\u89c1\u53cd\u9988");
                break;
            case TYPE_TOPIC:
                back.setTitle("\u63d0\u4ea4\u8bdd\u9898");
                replyEdit.setHint("Hi~,\u8bf7\u628a\u4f60\u6709\u8da3\u7684\u8bdd\u9898\u53d1\u7ed9\u6211\u4eec");
                break;
            case TYPE_PM:
                replyEdit.setHint("\u4f60\u60f3\u8ddf\u4ed6\u8bf4\u70b9\u4ec0\u4e48\u5462\uff1f");
        }

        loadingDialog = new LoadingDialog(this);
        mPresenter = new FeedbackPresenter();
        mPresenter.bindHost(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.destroy();
        loadingDialog.dismiss();
    }

    @OnClick(R.id.submit_btn)
    public void clickSubmit() {
        if (!MTalkApplication.getAppComponent().getAccount().isLogin()) {
            PrintUtils.showSuggest("\u8bf7\u5148\u767b\u5f55");
            return;
        }
        // An unknown type matches no case here either, so the tap does nothing.
        switch (mType) {
            case TYPE_FEEDBACK:
                submitFeedBack();

                break;
            case TYPE_TOPIC:
                submitTopic();
                break;
            case TYPE_PM:
                submitPm();
                break;
        }
    }

    private void submitPm() {
        String content = replyEdit.getText().toString();
        // Only empty text is rejected; whitespace-only input is sent.
        if (content.length() == 0) {
            PrintUtils.showSuggest("\u8bf7\u8f93\u5165\u6d88\u606f");
            return;
        }
        mPresenter.sendPm(pmTitle, content, userId);
        // The dialog is shown after the request starts and stays until cancelLoading or onDestroy
        // dismisses it.
        loadingDialog.show();
    }

    private void submitTopic() {
        String content = replyEdit.getText().toString();
        if (content.length() == 0) {
            PrintUtils.showSuggest("\u8bf7\u8f93\u5165\u8bdd\u9898");
            return;
        }
        mPresenter.submitTopic(content);
        loadingDialog.show();
    }

    private void submitFeedBack() {
        String content = replyEdit.getText().toString();
        if (content.length() == 0) {
            PrintUtils.showSuggest("\u8bf7\u8f93\u5165");
            return;
        }
        StringBuilder sb = new StringBuilder(content);
        // After the user's text, appends a block wrapped in #{ and }# holding the device
        // manufacturer, model, userId, Android release, hardware name and a fixed app version
        // label.
        sb.append("#{手机厂商:").append(android.os.Build.MANUFACTURER).append(",")
                .append("手机型号:").append(android.os.Build.MODEL).append("被举报的userID")
                .append(userId).append(",").append("系统版本Android")
                .append(android.os.Build.VERSION.RELEASE).append(",")
                .append("CPU品牌").append(android.os.Build.HARDWARE).append(",")
                .append("应用版本1.0.10}#");
        mPresenter.feedback(sb.toString());
        loadingDialog.show();
    }

    public void cancelLoading() {
        loadingDialog.dismiss();
    }
}
