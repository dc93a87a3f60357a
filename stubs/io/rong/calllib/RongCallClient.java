// Stand-in for RongCloud CallLib: RongCallClient, the call client and the in-process call server (receiveVideoCall).
package io.rong.calllib;

import android.content.Context;
import android.content.Intent;
import android.view.SurfaceView;
import io.rong.imlib.RongIMClient;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RongCallClient {
    private static final RongCallClient INSTANCE = new RongCallClient();
    private static Context appContext;
    private RongCallSession session;
    private IRongCallListener listener;

    public static RongCallClient getInstance() { return INSTANCE; }
    public RongCallSession getCallSession() { return session; }
    public void setVoIPCallListener(IRongCallListener l) { listener = l; }

    public void acceptCall(String callId) {
        RongCallSession s = session;
        if (s == null || !s.getCallId().equals(callId)) return;
        String me = RongIMClient.getInstance().getCurrentUserId();
        SurfaceView local = null;
        for (CallUserProfile p : s.getParticipantProfileList()) {
            if (p.videoView == null) p.videoView = new SurfaceView(appContext);
            if (Objects.equals(p.getUserId(), me)) local = p.videoView;
        }
        // Connects at once with no media or network: the listener runs synchronously inside
        // acceptCall, and each participant's view is a blank SurfaceView, whereas CallLib reports
        // the connection later.
        if (listener != null) listener.onCallConnected(s, local);
    }

    public void hangUpCall(String callId) {
        RongCallSession s = session;
        if (s == null || !s.getCallId().equals(callId)) return;
        session = null;
        // The listener hears of the hang-up synchronously and gets no disconnect reason, unlike
        // CallLib's onCallDisconnected, which also receives one.
        if (listener != null) listener.onCallDisconnected(s);
    }

    // The server rings the connected user with a video call from callerUserId.
    public static void receiveVideoCall(Context context, String callId, String callerUserId) {
        appContext = context.getApplicationContext();
        List<CallUserProfile> participants = new ArrayList<>();
        participants.add(new CallUserProfile(callerUserId));
        participants.add(new CallUserProfile(RongIMClient.getInstance().getCurrentUserId()));
        INSTANCE.session = new RongCallSession(callId, callerUserId, participants);
        Intent intent = new Intent("io.rong.intent.action.voip.SINGLEVIDEO").setPackage(context.getPackageName());
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
