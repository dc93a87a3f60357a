/*
 * Shows a short-lived banner at the top of the screen. It inflates a notification layout and adds
 * it straight to the WindowManager, not to an activity's view tree. A Timer task removes the
 * banner 4000 ms later. Each call creates its own view and its own Timer, so several calls add
 * independent banners.
 */
package com.callevia.commom;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.callevia.R;

import java.util.Timer;
import java.util.TimerTask;

public class DropDownUtil {
    public static void showDropDwom(Activity comp, String title, String content) {
        LayoutInflater inflater = LayoutInflater.from(comp);
        final View view = inflater.inflate(R.layout.notification, null);

        TextView textViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
        TextView textViewContent = (TextView) view.findViewById(R.id.textViewContent);

        textViewTitle.setText(title);
        textViewContent.setText(content);

        // Alpha 150 out of 255 makes the layout's background partly see-through.
        view.getBackground().setAlpha(150);
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        WindowManager.LayoutParams wl = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, 0, 0,
                PixelFormat.TRANSLUCENT);
        // NOT_FOCUSABLE together with NOT_TOUCH_MODAL lets key input, and touches outside the
        // banner, go to the window underneath.
        wl.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TOUCHABLE_WHEN_WAKING
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // A system-level window type, so the banner sits above application windows rather than
        // inside the activity.
        wl.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        wl.gravity = Gravity.TOP;
        wl.windowAnimations = R.style.DropDown;

        final WindowManager windowManager = (WindowManager) comp.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(view, wl);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                windowManager.removeView(view);
            }
        };
        Timer timer = new Timer();
        // The delay is in milliseconds. The view and windowManager are captured as finals, so the
        // task removes exactly this banner.
        timer.schedule(timerTask, 4000);
    }
}
