/*
 * Bottom-sheet dialog that shares either a link card or a ready bitmap to one of five social
 * platforms through the Umeng ShareAction, then reports a successful share to the app's server.
 * Callers set the content with the setters before show. A click routes through onClick to one
 * platform method, which reads the type flag to choose the bitmap form or the link form. Every
 * share registers umShareListener, whose result, error and cancel callbacks close the dialog,
 * except that a result with shareType 0 leaves it open.
 */
package com.solrario.mtalk.view.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.solrario.mtalk.MTalkApplication;
import com.solrario.mtalk.R;
import com.solrario.mtalk.domain.RawDataWrapper;
import com.solrario.mtalk.domain.pojo.ShareJson;
import com.solrario.mtalk.util.DeviceUtil;
import com.solrario.mtalk.util.LogUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ShareDialog extends BaseDialog {

    private ShareAction mShareAction;
    /**
     * Selects what onResult reports: 0 reports nothing, 1 and 3 need shareId to be a decimal
     * integer, 2 sends shareId as text, and 4 sends mUrl. Any other value reports an event with
     * only the platform name.
     */
    private int shareType;
    /**
     * Title and content start as whitespace, so a link share whose caller never set them still
     * passes non-null text.
     */
    private String mTitle = " ";
    private String mContent = "  ";
    private String mUrl;
    private String mImgUrl;
    /**
     * True selects the bitmap form in every platform method, which sends shareBitmap; false
     * selects the link form built from title, content, mUrl and mImgUrl.
     */
    private boolean type;
    Bitmap shareBitmap;
    private String shareId;

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }


    private Activity mActivity;

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public void setImgUrl(String mImgUrl) {
        this.mImgUrl = mImgUrl;
    }

    @Override
    protected void onCreate() {
        // Full-width, content-height window pinned to the bottom with a slide animation.
        // ButterKnife.bind must follow setContentView because the generated binder looks up the
        // buttons in the inflated layout.
        setContentView(R.layout.dialog_share, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimations(R.style.AnimBottom);
        setGravity(Gravity.BOTTOM);
        ButterKnife.bind(this);
    }

    public void setType(boolean type) {
        this.type = type;
    }

    // umeng分享回调接口
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // With no report type the callback returns before dismiss, so the dialog stays open
            // after a successful share.
            if (shareType == 0){
                return;
            }
            ShareJson shareJson = new ShareJson(platform.toString());
            switch (shareType) {
                case 1:
                    // For example, shareType 1 with shareId "42" sets topic id 42. A shareId that
                    // is not a decimal integer makes parseInt throw here, before the report and
                    // before dismiss.
                    shareJson.setTopicId(Integer.parseInt(shareId));
                    break;
                case 2:
                    shareJson.setMsgidClient(shareId);
                    break;
                case 3:
                    shareJson.setCommentId(Integer.parseInt(shareId));
                    break;
                case 4:
                    shareJson.setShareUrl(mUrl);
                    break;
                default:
                    break;
            }
            // Fire-and-forget report with the share type, current user id, device id and the JSON
            // form of shareJson. Both the result and any error are ignored, and the dialog closes
            // without waiting for the request.
            MTalkApplication.getAppComponent().getService()
                    .reportEvent(shareType, MTalkApplication.getAppComponent().getAccount().getUserId(), DeviceUtil.getDeviceId(), new Gson().toJson(shareJson))
                    .observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<RawDataWrapper<JsonElement>>() {
                        @Override
                        public void call(RawDataWrapper<JsonElement> jsonElementRawDataWrapper) {

                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {

                        }
                    });
            dismiss();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors and cancels only log and close; no report is sent.
            LogUtil.d("shareError" + t.getMessage());
            dismiss();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.d("shareCancel");
            dismiss();
        }
    };

    /**
     * Leaves mUrl null, so this form suits bitmap shares; the link form of each platform method
     * would pass a null target URL.
     */
    public ShareDialog(Activity context) {
        super(context);
        this.mActivity = context;
        mShareAction = new ShareAction(mActivity);
    }

    public ShareDialog(Activity context, String url) {
        super(context);
        this.mUrl = url;
        this.mActivity = context;
        mShareAction = new ShareAction(mActivity);
    }

    /**
     * The annotation lists the same six ids the generated binder wires. The switch maps each
     * platform button to its share method and cancel to dismiss.
     */
    @OnClick({R.id.wechat_moments, R.id.wechat, R.id.sina_weibo, R.id.qq, R.id.qzone, R.id.cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wechat:
                shareWX();
                break;
            case R.id.wechat_moments:
                shareWXCircle();
                break;
            case R.id.sina_weibo:
                shareWeibo();
                break;
            case R.id.qq:
                shareQQ();
                break;
            case R.id.qzone:
                shareQzone();
                break;
            case R.id.cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    // QQ空间分享
    private void shareQzone() {
        // In bitmap mode, QQ Zone alone also gets a fixed title, text and target URL rather than
        // the dialog's fields.
        if (type) {
            mShareAction.setPlatform(SHARE_MEDIA.QZONE)
                    .setCallback(umShareListener)
                    .withTitle("麋鹿 app")
                    .withText("名言")
                    .withTargetUrl("http://share.example/")
                    .withMedia(new UMImage(mActivity, shareBitmap))
                    .share();
        } else {
            mShareAction.setPlatform(SHARE_MEDIA.QZONE)
                    .setCallback(umShareListener)
                    .withTitle(mTitle)
                    .withText(mContent)
                    .withTargetUrl(mUrl)
                    .withMedia(new UMImage(mActivity, mImgUrl))
                    .share();
        }
    }

    // QQ分享
    private void shareQQ() {
        if (type) {
            mShareAction.setPlatform(SHARE_MEDIA.QQ)
                    .setCallback(umShareListener)
                    .withMedia(new UMImage(mActivity, shareBitmap))
                    .share();
        } else {
            mShareAction.setPlatform(SHARE_MEDIA.QQ)
                    .setCallback(umShareListener)
                    .withTitle(mTitle)
                    .withText(mContent)
                    .withTargetUrl(mUrl)
                    .withMedia(new UMImage(mActivity, mImgUrl))
                    .share();
        }
    }

    // 微信分享
    private void shareWX() {
        if (type) {
            mShareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(umShareListener)
                    .withMedia(new UMImage(mActivity, shareBitmap))
                    .share();
        } else {
            mShareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                    .setCallback(umShareListener)
                    .withTitle(mTitle)
                    .withText(mContent)
                    .withTargetUrl(mUrl)
                    .withMedia(new UMImage(mActivity, mImgUrl))
                    .share();
        }
    }

    // 微信朋友圈分享
    private void shareWXCircle() {
        if (type) {
            mShareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(umShareListener)
                    .withMedia(new UMImage(mActivity, shareBitmap))
                    .share();
        } else {
            mShareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .setCallback(umShareListener)
                    .withTitle(mTitle)
                    .withText(mContent)
                    .withTargetUrl(mUrl)
                    .withMedia(new UMImage(mActivity, mImgUrl))
                    .share();
        }
    }

    // 新浪分享
    private void shareWeibo() {
        // Bitmap shares to Weibo carry single-space text and title besides the image.
        if (type) {
            mShareAction.setPlatform(SHARE_MEDIA.SINA)
                    .setCallback(umShareListener)
                    .withText(" ")
                    .withTitle(" ")
                    .withMedia(new UMImage(mActivity, shareBitmap))
                    .share();
        } else {
            // The link form to Weibo sends no title, only content, target URL and image.
            mShareAction.setPlatform(SHARE_MEDIA.SINA)
                    .setCallback(umShareListener)
                    .withText(mContent)
                    .withTargetUrl(mUrl)
                    .withMedia(new UMImage(mActivity, mImgUrl))
                    .share();
        }
    }

    /**
     * Only read in bitmap mode, so callers pair it with setType(true).
     */
    public void setBitmap(Bitmap shareBitmap) {
        this.shareBitmap = shareBitmap;

    }
}
