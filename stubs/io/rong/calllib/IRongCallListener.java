// Stand-in for RongCloud CallLib: IRongCallListener, told when a call connects or ends.
package io.rong.calllib;

import android.view.SurfaceView;

public interface IRongCallListener {
    void onCallConnected(RongCallSession session, SurfaceView localVideo);
    void onCallDisconnected(RongCallSession session);
}
