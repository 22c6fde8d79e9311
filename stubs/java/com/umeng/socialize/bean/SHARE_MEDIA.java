// Stand-in for the Umeng share SDK's platforms: those the game shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, SINA
}
