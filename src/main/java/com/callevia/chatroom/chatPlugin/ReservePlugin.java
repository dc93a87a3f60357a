/*
 * Chat-extension plugin that opens RNActivity on its reserves target when a consultation is
 * active, and otherwise shows the consultation-ended toast.
 */
package com.callevia.chatroom.chatPlugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.Toast;

import com.callevia.MainApplication;
import com.callevia.R;
import com.callevia.RNActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class ReservePlugin implements IPluginModule {
    Conversation.ConversationType conversationType;
    String targetId;
    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, R.drawable.rc_ext_plugin_reserve_selector);
    }

    @Override
    public String obtainTitle(Context context) {
        return "预约";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {

        String todayPatientId = MainApplication.instance.getUa("todayPatientId");

        // Example: a stored todayPatientId of "undefined" fails this test and shows the toast,
        // while any other non-empty string opens the reservation screen.
        if(!TextUtils.isEmpty(todayPatientId) && !"undefined".equals(todayPatientId)) {
            Intent intent = new Intent(currentFragment.getActivity(), RNActivity.class);

            Bundle bundle = new Bundle();
            // Only target is set, so the screen gets no patient or visit id from here.
            bundle.putString("target", "reserves");
            intent.putExtras(bundle);

            currentFragment.getActivity().startActivity(intent);
        }else{

            Toast.makeText(currentFragment.getActivity(), "问诊已结束", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

    }
}
