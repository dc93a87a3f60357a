/*
 * Adds a file entry to the RongIM chat extension panel. A click remembers the current conversation
 * and opens the system content picker for any MIME type, and the picked URI is sent as a
 * FileMessage to that conversation.
 */
package com.callevia.chatroom.chatPlugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.callevia.R;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

public class FilePlugin implements IPluginModule {
    /**
     * Set on each click and read when the picker returns, so the file goes to the conversation
     * that was open when the entry was tapped.
     */
    Conversation.ConversationType conversationType;
    String targetId;
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_file_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return "文件";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        // 24 is this plugin's request code; the picker result comes back to this plugin's
        // onActivityResult.
        extension.startActivityForPluginResult(intent, 24, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A cancelled pick, or a result without a URI, sends nothing.
        if (resultCode != Activity.RESULT_OK || intent == null || intent.getData() == null) {
            return;
        }
        Message message = Message.obtain(targetId, conversationType, FileMessage.obtain(intent.getData()));
        // The three nulls leave push content, push data and the send callback unset, so the
        // outcome is not reported here.
        RongIM.getInstance().sendMessage(message, null, null, null);
    }
}
