package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's list of share targets, which no registry here serves.
 */
public enum SHARE_MEDIA {
    QQ, WEIXIN, WEIXIN_CIRCLE, SINA
}
