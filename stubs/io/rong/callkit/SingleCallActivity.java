// Stand-in for RongCloud CallKit: SingleCallActivity, the one-to-one video call screen the app extends.
package io.rong.callkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import io.rong.calllib.CallUserProfile;
import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;
import io.rong.imlib.RongIMClient;
import java.util.Objects;

/**
 * Only reacts to a call that connects or ends: unlike CallKit's screen, it has no ringing, accept
 * or audio-only handling.
 */
public class SingleCallActivity extends Activity implements IRongCallListener {
    protected FrameLayout mLPreviewContainer, mSPreviewContainer;
    protected View rc_pic_audio_chat, rc_word_audio_chat, rc_caseinfo_audio_chat, btn_back;
    protected TextView txt_title;
    protected String targetId;
    protected boolean isConnected;
    protected RongCallSession callSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rc_voip_activity_single_call);
        callSession = RongCallClient.getInstance().getCallSession();
        targetId = callSession == null ? null : callSession.getCallerUserId();
        mLPreviewContainer = findViewById(R.id.rc_voip_call_large_preview);
        mSPreviewContainer = findViewById(R.id.rc_voip_call_small_preview);
        rc_pic_audio_chat = findViewById(R.id.rc_pic_audio_chat);
        rc_word_audio_chat = findViewById(R.id.rc_word_audio_chat);
        rc_caseinfo_audio_chat = findViewById(R.id.rc_caseinfo_audio_chat);
        btn_back = findViewById(R.id.btn_back);
        txt_title = findViewById(R.id.txt_title);
        setViews();
        RongCallClient.getInstance().setVoIPCallListener(this);
        if (callSession == null) return;
        for (CallUserProfile p : callSession.getParticipantProfileList()) { // back from the float box: the call is on
            if (p.getVideoView() != null && Objects.equals(p.getUserId(), RongIMClient.getInstance().getCurrentUserId())) {
                isConnected = true;
                showVideos(p.getVideoView());
            }
        }
    }

    protected void setViews() {}

    public void onMinimizeClick(View view) {
        CallFloatBoxView.showFloatBox(this);
        finish();
    }

    public void onHangupBtnClick(View view) {
        if (callSession != null) RongCallClient.getInstance().hangUpCall(callSession.getCallId());
        else finish(); // no call to hang up
    }

    @Override
    public void onCallConnected(RongCallSession session, SurfaceView localVideo) {
        isConnected = true;
        callSession = session;
        showVideos(localVideo);
    }

    @Override
    public void onCallDisconnected(RongCallSession session) { finish(); }

    // The local video goes small, the caller's large.
    private void showVideos(SurfaceView localVideo) {
        SurfaceView callerVideo = null;
        for (CallUserProfile p : callSession.getParticipantProfileList()) {
            if (Objects.equals(p.getUserId(), callSession.getCallerUserId())) callerVideo = p.getVideoView();
        }
        place(localVideo, mSPreviewContainer);
        place(callerVideo, mLPreviewContainer);
    }

    private static void place(SurfaceView video, FrameLayout box) {
        if (video == null) return;
        if (video.getParent() != null) ((ViewGroup) video.getParent()).removeView(video);
        box.removeAllViews();
        box.addView(video);
    }
}
