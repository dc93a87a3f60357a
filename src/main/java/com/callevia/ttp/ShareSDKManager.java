package com.callevia.ttp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.callevia.commom.Constants;
import com.callevia.commom.StorageUtil;
import com.mob.MobSDK;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Configures MobSDK and the WeChat, QQ and Weibo share platforms from keys fetched from the server
 * or passed in a map.
 */
public class ShareSDKManager {
    public static void init(final String AppServiceURL, final Context context) {
        String mobAppKey = MobSDK.getAppkey();
        // The server is queried only while MobSDK has no app key yet.
        if (!TextUtils.isEmpty(mobAppKey)) return;

        // With a null body this is a GET; a base of "X" requests "X/config/account".
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(AppServiceURL + "/config/account", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // A false "success" is ignored. A missing section throws, which is
                            // caught below, so nothing is initialized and the flag is not saved.
                            if (response.getBoolean("success")) {
                                Log.i("====ShareSDKManager", "initShareSDK");
                                JSONObject data = response.getJSONObject("data");

                                JSONObject shareSDK = data.getJSONObject("shareSDK");
                                JSONObject wechat = data.getJSONObject("wechat");
                                JSONObject qq = data.getJSONObject("qq");
                                JSONObject sina = data.getJSONObject("sina");

                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("mobAppId", shareSDK.getString("appId"));
                                map.put("mobAppSecret", shareSDK.getString("appSecret"));
                                map.put("wechatAppId", wechat.getString("appId"));
                                map.put("wechatAppSecret", wechat.getString("appSecret"));
                                map.put("qqAppId", qq.getString("appId"));
                                map.put("qqAppKey", qq.getString("appKey"));
                                map.put("sinaAppId", sina.getString("appId"));
                                map.put("sinaAppSecret", sina.getString("appSecret"));
                                ShareSDKManager.init(map, context);
                                // The flag is saved only after every platform init call has
                                // returned.
                                StorageUtil.save(Constants.IS_INITSHARESDK, true, context);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                });
        // Each call builds its own request queue.
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * Platforms are set up independently. A missing key gives null, which TextUtils.isEmpty treats
     * as empty, so only that platform is skipped.
     */
    public static void init(HashMap<String, String> appInfos, final Context context) {
        initMobSDK(context, appInfos.get("mobAppId"), appInfos.get("mobAppSecret"));
        initWechat(appInfos.get("wechatAppId"), appInfos.get("wechatAppSecret"));
        initQQ(appInfos.get("qqAppId"), appInfos.get("qqAppKey"));
        initSina(appInfos.get("sinaAppId"), appInfos.get("sinaAppSecret"));
    }

    /**
     * 初始化mobSDK
     */
    public static void initMobSDK(Context context, String mobAppId, String mobAppSecret) {
        if (!TextUtils.isEmpty(mobAppId) && !TextUtils.isEmpty(mobAppSecret)) {
            MobSDK.init(context, mobAppId, mobAppSecret);
        }
    }

    /**
     * 初始化微信
     */
    public static void initWechat(String wechatAppId, String wechatAppSecret) {
        if (!TextUtils.isEmpty(wechatAppId) && !TextUtils.isEmpty(wechatAppSecret)) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // Id and SortId run 1 to 5 across WeChat, Moments, QQ, QZone and Weibo.
            map.put("Id", "1");
            map.put("SortId", "1");
            map.put("AppId", wechatAppId);
            map.put("AppSecret", wechatAppSecret);
            map.put("BypassApproval", "false");
            map.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(Wechat.NAME, map);
            // The clone gives Moments its own map with the same AppId and AppSecret, so changing
            // Id and SortId leaves the map given to WeChat unchanged.
            map = (HashMap<String, Object>) map.clone();
            map.put("Id", "2");
            map.put("SortId", "2");
            ShareSDK.setPlatformDevInfo(WechatMoments.NAME, map);
        }
    }

    /**
     * 初始化qq
     */
    public static void initQQ(String qqAppId, String qqAppKey) {
        if (!TextUtils.isEmpty(qqAppId) && !TextUtils.isEmpty(qqAppKey)) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("Id", "3");
            map.put("SortId", "3");
            map.put("AppId", qqAppId);
            map.put("AppKey", qqAppKey);
            map.put("ShareByAppClient", "true");
            map.put("Enable", "false");
            ShareSDK.setPlatformDevInfo(QQ.NAME, map);
            map = (HashMap<String, Object>) map.clone();
            map.put("Id", "4");
            map.put("SortId", "4");
            ShareSDK.setPlatformDevInfo(QZone.NAME, map);
        }
    }

    /**
     * 初始化新浪微博
     */
    public static void initSina(String sinaAppId, String sinaAppSecret) {
        if (!TextUtils.isEmpty(sinaAppId) && !TextUtils.isEmpty(sinaAppSecret)) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("Id", "5");
            map.put("SortId", "5");
            // Weibo receives the app id under the key "AppKey".
            map.put("AppKey", sinaAppId);
            map.put("AppSecret", sinaAppSecret);
            map.put("RedirectUrl", "https://api.weibo.com/oauth2/default.html");
            map.put("ShareByAppClient", "true");
            map.put("Enable", "true");
            ShareSDK.setPlatformDevInfo(SinaWeibo.NAME, map);
        }
    }
}
