package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's SHARE_MEDIA (not served by any registry): the share targets the app
 * offers.
 */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA
}
