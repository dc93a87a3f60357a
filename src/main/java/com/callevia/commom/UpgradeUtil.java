/*
 * Registers the update manager's built-in check with forced prompts, no retry after a failed
 * download, and old downloaded APKs kept.
 */
package com.callevia.commom;

import com.pgyersdk.update.PgyUpdateManager;

/**
 * 描述：蒲公英检查升级
 */

public class UpgradeUtil {
    public static void init(){
        new PgyUpdateManager.Builder()
                .setForced(true)                //设置是否强制提示更新,非自定义回调更新接口此方法有用
                .setUserCanRetry(false)         //失败后是否提示重新下载，非自定义下载 apk 回调此方法有用
                .setDeleteHistroyApk(false)     // 检查更新前是否删除本地历史 Apk
                .register();
    }
}
