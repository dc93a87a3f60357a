/*
 * Opens the OnekeyShare menu for a title, text, image URL and link, and adjusts the payload for
 * the platform chosen. showShare sets defaults on the OnekeyShare object, registers a customize
 * callback, then shows the menu on the given activity. For WeChat and WeChat Moments the callback
 * sets share type 4 and resets title, text, image and link. For Sina Weibo it merges title and
 * text into one line. Both branches fall back to the bundled logo bitmap when imageUrl is empty.
 */
package com.callevia.ttp;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.callevia.R;
import com.callevia.ttp.onekeyshare.OnekeyShare;
import com.callevia.ttp.onekeyshare.ShareContentCustomizeCallback;

public class ShareManager {
    /**
     * The one url fills the title link, the content link and the site link alike.
     */
    public static void showShare(final String title, final String text, final String imageUrl, final String url, final Activity activity) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        //分享标题
        oks.setTitle(title);
        //titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        //分享文字
        oks.setText(text);
        //分享图片地址
        oks.setImageUrl(imageUrl);
        //分享链接
        oks.setUrl(url);
        //site是分享此内容的网站名称
        oks.setSite("飞医通");
        //siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);

        // The callback overrides the defaults above per platform; a platform matching neither
        // branch keeps the defaults.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Names are compared ignoring case.
                if (platform.getName().equalsIgnoreCase(Wechat.NAME) || platform.getName().equalsIgnoreCase(WechatMoments.NAME)) {
                    paramsToShare.setShareType(4);
                    paramsToShare.setTitle(title);
                    paramsToShare.setText(text);
                    // TextUtils.isEmpty treats null and "" the same, so either one sends the logo
                    // decoded from resources as raw image data.
                    if (TextUtils.isEmpty(imageUrl)) {
                        paramsToShare.setImageData(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo));
                    } else {
                        paramsToShare.setImageUrl(imageUrl);
                    }
                    paramsToShare.setUrl(url);
                }

                if (platform.getName().equalsIgnoreCase(SinaWeibo.NAME)) {
                    paramsToShare.setShareType(4);
                    // Weibo gets a single text line, e.g. title "News" and text "Today" become
                    // "News - Today"; no title or url is set here.
                    paramsToShare.setText(title + " - " + text);
                    if (TextUtils.isEmpty(imageUrl)) {
                        paramsToShare.setImageData(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.logo));
                    } else {
                        paramsToShare.setImageUrl(imageUrl);
                    }
                }
            }
        });
        // Shown only after every default and the callback are in place.
        oks.show(activity);
    }
}
