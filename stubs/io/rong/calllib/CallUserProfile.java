// Stand-in for RongCloud CallLib: CallUserProfile, a call participant and its video view.
package io.rong.calllib;

import android.view.SurfaceView;

public class CallUserProfile {
    private final String userId;
    SurfaceView videoView; // set by RongCallClient when the call is accepted

    CallUserProfile(String userId) { this.userId = userId; }

    public String getUserId() { return userId; }
    public SurfaceView getVideoView() { return videoView; }
}
