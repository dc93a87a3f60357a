/*
 * Shows a private conversation with the target taken from the launching intent, or from the value
 * stored in the application when the intent has none. The conversation fragment is rebuilt only on
 * the first intent or when the static flag asks for it. A receiver is registered in onCreate and
 * unregistered in onDestroy. One of its actions clicks the patient-case plugin on the current
 * fragment, and the others are re-sent as a refresh-visit broadcast. If the latest intent came
 * from a video call, finishing resumes the floating call box.
 */
package com.callevia.chatroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.callevia.MainApplication;
import com.callevia.R;
import com.callevia.chatroom.chatPlugin.PatientcasePlugin;
import com.callevia.commom.Constants;

import io.rong.callkit.CallFloatBoxView;
import io.rong.imkit.plugin.image.PictureSelectorActivity;

/**
 * 描述：与医生的问诊聊天
 */
public class ChatActivity extends FragmentActivity {
    /**
     * When true, enter() builds a new fragment even if one already exists, then sets this back to
     * false.
     */
    public static boolean isFirstEnter = false;
    private ConversationFragment fragment;
    /**
     * Read again from each delivered intent, so finish() acts on the most recent one.
     */
    private boolean inVideo;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("patientCase".equals(intent.getAction())) {
                new PatientcasePlugin().onClick(fragment, null);
                return;
            }
            // clinicStatus and queueCount are forwarded with their action name as the object. For
            // example, queueCount becomes a refresh-visit broadcast whose object extra is
            // "queueCount".
            Intent refresh = new Intent(Constants.BC_ACTION_REFRESHVISIT);
            refresh.putExtra(Constants.BC_EMIT, Constants.BC_ACTION_REFRESHVISIT);
            refresh.putExtra(Constants.BC_OBJ, intent.getAction());
            sendBroadcast(refresh);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        IntentFilter filter = new IntentFilter("patientCase");
        filter.addAction("clinicStatus");
        filter.addAction("queueCount");
        // Stays registered for the whole activity lifetime, including while paused, until
        // onDestroy unregisters it.
        registerReceiver(receiver, filter);
        enter(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent() calls then see this intent rather than the one that created the
        // activity.
        setIntent(intent);
        enter(intent);
    }

    private void enter(Intent intent) {
        inVideo = intent.getBooleanExtra("inVideo", false);
        if (fragment == null || isFirstEnter) {
            isFirstEnter = false;
            String targetId = intent.getStringExtra("targetid");
            // A missing or empty extra falls back to the value stored under the same key.
            if (TextUtils.isEmpty(targetId)) {
                targetId = MainApplication.instance.getUa("targetid");
            }
            fragment = new ConversationFragment();
            fragment.setUri(Uri.parse("rong://" + getPackageName() + "/conversation/private?targetId=" + targetId));
            getSupportFragmentManager().beginTransaction().replace(R.id.conversation, fragment).commit();
        }
        // Checked on every intent, so the picker can open even when the existing fragment is
        // reused.
        if (intent.getBooleanExtra("sendPic", false)) {
            startActivity(new Intent(this, PictureSelectorActivity.class));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // inVideo holds the value from the last intent, which may differ from the first one.
        if (inVideo) {
            CallFloatBoxView.onClickToResume();
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
