/*
 * Creates and shows a loading dialog from the progress layout, and dismisses it later.
 * showProgress returns the Dialog it has shown, and the caller must keep it to pass to
 * closeProgress. closeProgress ignores a null or already-hidden dialog, so calling it twice does
 * nothing more.
 */
package com.callevia.commom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.callevia.R;

/**
 * 描述：加载进度条
 */

public class ProgressUtil {
    public static Dialog showProgress(Context comp){
        LinearLayout v = (LinearLayout) LayoutInflater.from(comp).inflate(R.layout.progress, null);
        // Only the inner dialog_loading_view becomes the dialog content.
        LinearLayout layout =  (LinearLayout) v.findViewById(R.id.dialog_loading_view);
        final Dialog loadingDialog = new Dialog(comp, R.style.ProgressStyle);

        //点击返回键是否关闭进度框
        loadingDialog.setCancelable(true);
        //点击空白区域是否关闭进度框
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = loadingDialog.getWindow();


        // The window attributes are changed after setContentView, so the width fills the screen
        // while the height wraps the content.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        // A transparent background and no dimming leave only the layout's own view visible over
        // the screen behind it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        loadingDialog.show();
        return loadingDialog;
    }


    public static void closeProgress(Dialog loadingDialog){
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
