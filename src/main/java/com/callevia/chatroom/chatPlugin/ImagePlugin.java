/*
 * Chat-extension plugin titled with a photos label. Once read-storage permission is granted, it
 * records the conversation type and target id and opens the image picker, with the result routed
 * back to this plugin.
 */
package com.callevia.chatroom.chatPlugin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.callevia.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.image.PictureSelectorActivity;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;

public class ImagePlugin implements IPluginModule {
    Conversation.ConversationType conversationType;
    String targetId;
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_image_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return "照片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // When the permission is not yet granted, the request is made and this click ends, so the
        // user has to tap again after granting it.
        if (!PermissionCheckUtil.requestPermissions(currentFragment, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE
        })) {
            return;
        }
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        // Passing this plugin with request code 23 routes the picker's result to this plugin's
        // onActivityResult.
        extension.startActivityForPluginResult(new Intent(currentFragment.getActivity(), PictureSelectorActivity.class), 23, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
