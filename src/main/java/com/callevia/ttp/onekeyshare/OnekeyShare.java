/*
 * Collects share fields through setters, then show lists in a dialog every ShareSDK platform whose
 * dev info Enable is "true". Picking one copies the fields into fresh ShareParams, lets the
 * optional callback adjust them for that platform, applies the SSO setting and calls share. The
 * fields are read when an item is picked, so setters called after show but before the pick still
 * take effect.
 */
package com.callevia.ttp.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {
    private String title, titleUrl, text, imageUrl, url, site, siteUrl;
    private ShareContentCustomizeCallback callback;
    /**
     * Set by disableSSOWhenAuthorize; when true, share calls SSOSetting(true) on the chosen
     * platform.
     */
    private boolean disableSSO;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.callback = callback;
    }

    public void disableSSOWhenAuthorize() {
        disableSSO = true;
    }

    public void show(Context context) {
        final List<Platform> platforms = new ArrayList<>();
        for (Platform p : ShareSDK.getPlatformList()) {
            // Comparing "true" against the value avoids a null check: a platform with no Enable
            // entry is left out.
            if ("true".equals(p.getDevinfo("Enable"))) {
                platforms.add(p);
            }
        }
        // names and platforms share indices, so the dialog's which picks the matching platform;
        // with two enabled platforms, tapping the second item shares on platforms.get(1). With
        // none, the dialog shows no items.
        String[] names = new String[platforms.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = platforms.get(i).getName();
        }
        new AlertDialog.Builder(context)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(platforms.get(which));
                    }
                })
                .show();
    }

    private void share(Platform platform) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setTitleUrl(titleUrl);
        params.setText(text);
        params.setImageUrl(imageUrl);
        params.setUrl(url);
        params.setSite(site);
        params.setSiteUrl(siteUrl);
        // Runs after every default field is set, so what the callback changes is what gets shared.
        if (callback != null) {
            callback.onShare(platform, params);
        }
        if (disableSSO) {
            platform.SSOSetting(true);
        }
        //分享回调：没有设置，不沿用登录时的监听
        platform.setPlatformActionListener(null);
        platform.share(params);
    }
}
