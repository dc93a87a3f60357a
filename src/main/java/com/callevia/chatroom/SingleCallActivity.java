/*
 * Extends the call kit's one-to-one call screen so that, once a call is connected, taps on the
 * back button, title and the picture, text and case-info buttons minimize the call into its
 * floating window, but only after an overlay-permission check. The three action buttons first open
 * another screen (ChatActivity or RNActivity) and then minimize. onResume either moves the remote
 * video back into the large preview or minimizes again, and uses the handler to resume the float
 * box after a short delay. The current call id is copied into the application's shared store on
 * connect, on a new intent and on an activity result.
 */
package com.callevia.chatroom;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.callevia.MainApplication;
import com.callevia.R;
import com.callevia.RNActivity;
import com.callevia.commom.Utils;

import java.util.List;

import io.rong.callkit.CallFloatBoxView;
import io.rong.calllib.CallUserProfile;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imlib.RongIMClient;

public class SingleCallActivity extends io.rong.callkit.SingleCallActivity {

    /**
     * Remote participant's video view, set by getRemoteVideo and read by the handler's 2100
     * branch; stays null until getRemoteVideo finds a participant other than the current user.
     */
    private SurfaceView remoteVideo;

    /**
     * Dispatches on msg.what: 2100 swaps the cached remote video into the large preview, 2101
     * resumes the float box; onResume posts 2101 200 ms after minimizing.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 2100){
                if(remoteVideo != null){
                    // Clearing first leaves the remote view as the container's only child.
                    mLPreviewContainer.removeAllViews();
                    mLPreviewContainer.addView(remoteVideo);
                    mLPreviewContainer.invalidate();
                }
            }else if(msg.what == 2101){
                CallFloatBoxView.onClickToResume();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

        // getChildAt(0) returns null when a container has no children, so a non-null small child
        // with a null large child means the large preview is empty, the only case handled below.
        SurfaceView mSmallVideo = (SurfaceView) mSPreviewContainer.getChildAt(0);
        SurfaceView mLargVideo = (SurfaceView) mLPreviewContainer.getChildAt(0);
        int mLChildCounts = mLPreviewContainer.getChildCount();

        if (mSmallVideo != null && mLargVideo == null) {
            // When the large preview has no children, the overlay check fails and isMiuiV10 is
            // true, the remote video is shown full-size instead of minimizing.
            if (mLChildCounts ==  0 && !PermissionCheckUtil.canDrawOverlays(this,false) && isMiuiV10()) {
                SurfaceView remoteVideo = getRemoteVideo();
                // A view can have only one parent, so it is detached from its current parent
                // before being added to the large preview.
                if (remoteVideo != null) {
                    ((ViewGroup) remoteVideo.getParent()).removeView(remoteVideo);
                    mLPreviewContainer.addView(remoteVideo);
                    mLPreviewContainer.setVisibility(View.VISIBLE);
                    // Returning here skips the minimize and the delayed resume below.
                    return;
                }
            }
            // Otherwise the call is minimized, and 200 ms later message 2101 makes the float box
            // resume.
            onMinimizeClick(mSmallVideo);
            handler.sendEmptyMessageDelayed(2101,200);
        }
    }

    @Override
    protected void setViews() {
        // setOnClickListener replaces any listener the base class set on the same views, so the
        // handlers below take over these buttons.
        super.setViews();
        // Picture button: if the overlay check passes, opens ChatActivity for the same targetId
        // with sendPic true, then minimizes the call. When isMeizu is true, requestOVERLAY decides
        // and may open the permission settings; otherwise PermissionCheckUtil decides, and on
        // failure nothing happens here.
        rc_pic_audio_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isMeizu()) {
                    if (requestOVERLAY()) {
                        Intent i = new Intent(SingleCallActivity.this, ChatActivity.class);

                        i.putExtra("targetid", targetId);
                        i.putExtra("inVideo", true);
                        i.putExtra("sendPic", true);
                        startActivity(i);
                        onMinimizeClick(view);
                    }
                }else if (PermissionCheckUtil.canDrawOverlays(SingleCallActivity.this)) {
                    Intent i = new Intent(SingleCallActivity.this, ChatActivity.class);

                    i.putExtra("targetid", targetId);
                    i.putExtra("inVideo", true);
                    i.putExtra("sendPic", true);
                    startActivity(i);
                    onMinimizeClick(view);
                }
            }
        });

        // Back button: before connection it hangs up; once connected it only minimizes, and only
        // if the overlay check passes, so a denied permission leaves the call screen open.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SingleCallActivity.this.isConnected) {
                    SingleCallActivity.this.onHangupBtnClick(v);
                } else {
                    if(isMeizu()) {
                        if (requestOVERLAY()) {
                            onMinimizeClick(v);
                        }
                    }else if(PermissionCheckUtil.canDrawOverlays(SingleCallActivity.this))
                        onMinimizeClick(v);

                }
            }
        });
        // Title taps behave exactly like the back button.
        txt_title.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!SingleCallActivity.this.isConnected) {
                    SingleCallActivity.this.onHangupBtnClick(v);
                } else {
                    if(isMeizu()) {
                        if (requestOVERLAY()) {
                            onMinimizeClick(v);
                        }
                    }else if(PermissionCheckUtil.canDrawOverlays(SingleCallActivity.this))
                        onMinimizeClick(v);
                }
            }
        });

        // Text button: same flow as the picture button, but with sendPic false.
        rc_word_audio_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isMeizu()) {
                    if (requestOVERLAY()) {
                        Intent i = new Intent(SingleCallActivity.this, ChatActivity.class);

                        i.putExtra("targetid", targetId);
                        i.putExtra("inVideo", true);
                        i.putExtra("sendPic", false);
                        startActivity(i);
                        onMinimizeClick(view);
                    }
                }else if (PermissionCheckUtil.canDrawOverlays(SingleCallActivity.this)) {
                    Intent i = new Intent(SingleCallActivity.this, ChatActivity.class);

                    i.putExtra("targetid", targetId);
                    i.putExtra("inVideo", true);
                    i.putExtra("sendPic", false);
                    startActivity(i);
                    onMinimizeClick(view);
                }
            }
        });

        // Case-info button: reads the ids stored under targetId and visitId in the application
        // store and opens RNActivity on its patientCase target, then minimizes.
        rc_caseinfo_audio_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isMeizu()) {
                    if (requestOVERLAY()) {
                        String doctorId = MainApplication.instance.getUa("targetId");
                        String visitId = MainApplication.instance.getUa("visitId");

                        Intent intent = new Intent(SingleCallActivity.this, RNActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("target", "patientCase");
                        bundle.putString("doctorId", doctorId);
                        bundle.putString("visitId",visitId);
                        intent.putExtras(bundle);
                        startActivity(intent);

                        onMinimizeClick(view);
                    }
                }else if (PermissionCheckUtil.canDrawOverlays(SingleCallActivity.this)) {
                    String doctorId = MainApplication.instance.getUa("targetId");
                    String visitId = MainApplication.instance.getUa("visitId");

                    Intent intent = new Intent(SingleCallActivity.this, RNActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("target", "patientCase");
                    bundle.putString("doctorId", doctorId);
                    bundle.putString("visitId",visitId);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    onMinimizeClick(view);
                }
            }
        });

        // From KITKAT up, the header grows by the status bar height and gets that much top
        // padding, so its content sits below the status bar. Example: a 48 px header with a 24 px
        // status bar becomes 72 px with 24 px top padding.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = Utils.getStatusBarHeight(this);
            LinearLayout header = (LinearLayout) findViewById(R.id.header);
            ViewGroup.LayoutParams headerLayoutParams = header.getLayoutParams();
            headerLayoutParams.height += statusBarHeight;
            header.setLayoutParams(headerLayoutParams);
            header.setPadding(0, statusBarHeight, 0, 0);
            FrameLayout rc_voip_call_large_preview = (FrameLayout) findViewById(R.id.rc_voip_call_large_preview);
            // Adds to the preview's existing top padding instead of replacing it; left, right and
            // bottom padding are reset to 0.
            rc_voip_call_large_preview.setPadding(0, rc_voip_call_large_preview.getPaddingTop() + statusBarHeight, 0, 0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // callSession can be null here, so the callid key is only written when a session exists;
        // onActivityResult does the same.
        if(callSession != null){
            ((MainApplication)getApplication()).setUa("callid",callSession.getCallId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(callSession != null){
            ((MainApplication)getApplication()).setUa("callid",callSession.getCallId());
        }
    }

    @Override
    public void onCallConnected(final RongCallSession session, final SurfaceView localVideo) {
        super.onCallConnected(session, localVideo);
        ((MainApplication)getApplication()).setUa("callid",callSession.getCallId());
    }

    /**
     * Walks the current session's participants and keeps the video view of the last one whose user
     * id differs from the current user. The result also goes into the remoteVideo field, so if no
     * such participant exists, the earlier cached view (or null) is returned.
     */
    private SurfaceView getRemoteVideo() {
        RongCallSession callSession = RongCallClient.getInstance().getCallSession();
        List<CallUserProfile> mParticipantProfileList = callSession.getParticipantProfileList();
        for (CallUserProfile profile : mParticipantProfileList) {
            if (!profile.getUserId().equals(RongIMClient.getInstance().getCurrentUserId()))
                remoteVideo = profile.getVideoView();
        }
        return remoteVideo;
    }

    private boolean isMiuiV10(){
        // Only the exact value V10 matches; any other value, or null, gives false.
        String miuiVersion = CallFloatBoxView.getSystemProperty("ro.miui.ui.version.name");
        if ("V10".equals(miuiVersion)){
            return true;
        }
        return false;
    }

    private boolean isMeizu(){
        // Case-insensitive substring match on the device brand.
        return Build.BRAND.toLowerCase().contains("meizu");
    }

    /**
     * Returns true below M or when overlay drawing is already allowed. Otherwise it shows a toast,
     * opens the system overlay-permission settings and returns false, so callers skip their action
     * until the user grants it and taps again.
     */
    private boolean requestOVERLAY(){
        // Below Android M no runtime overlay permission is needed
        boolean result = true;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            if(Settings.canDrawOverlays(this)){
                result = true;
            }else{
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                result = false;
                Toast.makeText(this,"需要取得权限以使用悬浮窗",Toast.LENGTH_SHORT).show();
                this.startActivity(intent);
            }
        }

        return result;
    }
}
