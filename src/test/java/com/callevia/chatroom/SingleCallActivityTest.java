/*
 * Robolectric tests of the incoming video call screen. ring() connects chat for doc1 through
 * ChatRoomManager, clears leftover float boxes and started activities, and sets the overlay
 * permission. It then simulates a call and builds SingleCallActivity from the intent that call
 * started. click() taps a shortcut and checks that the screen minimizes and that the float box
 * brings the call back. The tests cover opening chat or the case screen, back before and after
 * connecting, resuming with the remote video moved away, and what happens without overlay
 * permission.
 */
package com.callevia.chatroom;

import static com.callevia.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import com.callevia.*;
import com.callevia.commom.Utils;
import com.callevia.module.ChatRoomModule;
import io.rong.callkit.CallFloatBoxView;
import io.rong.calllib.RongCallClient;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SingleCallActivityTest {
    MainApplication app = MainApplication.instance;
    RongCallClient rc = RongCallClient.getInstance();
    ActivityController<SingleCallActivity> c;

    Intent next() { return shadowOf(app).getNextStartedActivity(); }

    SingleCallActivity ring(String id, boolean overlay) {
        Robolectric.buildActivity(MainActivity.class).setup();
        ((ChatRoomModule) MainActivity.getReactContext().getCurrentReactContext().getNativeModule("ChatRoomManager")).doChat("patient1:x", "", "doc1", "v1", "", "c1", "t1");
        // Taps any float box left by an earlier ring, and the next line discards whatever that
        // starts.
        CallFloatBoxView.onClickToResume();
        shadowOf(app).clearNextStartedActivities();
        ShadowSettings.setCanDrawOverlays(overlay);
        RongCallClient.receiveVideoCall(app, id, "doc1");
        Intent i = next();
        // Resolved through the package manager rather than read from a component, so an implicit
        // call intent also passes.
        assertEquals(SingleCallActivity.class.getName(), app.getPackageManager().resolveActivity(i, 0).activityInfo.name);
        return (c = Robolectric.buildActivity(SingleCallActivity.class, i).setup()).get();
    }

    String click(int v, boolean connect) { // asserts the call is minimized
        // The view id forms the call id, "c" plus the id, so each shortcut gets its own call.
        var a = ring("c" + v, true);
        if (connect) rc.acceptCall("c" + v);
        a.findViewById(v).performClick();
        assertTrue(a.isFinishing());
        Intent i = next();
        CallFloatBoxView.onClickToResume();
        // Tapping the float box must bring the call back through the single video action.
        assertEquals("io.rong.intent.action.voip.SINGLEVIDEO", next().getAction());
        if (i == null) return null;
        String s = i.getComponent().getShortClassName();
        // Extras are sorted by key so the result is stable, e.g. ".chatroom.ChatActivity
        // inVideo=true sendPic=true targetid=doc1".
        for (String k : new java.util.TreeSet<>(i.getExtras().keySet())) s += " " + k + "=" + i.getExtras().get(k);
        return s;
    }

    @Test
    public void callOpensChatOrCaseAndMinimizes() {
        int h = Utils.getStatusBarHeight(app);
        assertTrue(h > 0);
        // The header is padded down by exactly the status bar height.
        assertEquals(h, ring("c0", true).findViewById(header).getPaddingTop());
        // sendPic makes ChatActivity open the picture picker, and inVideo makes its finish()
        // resume the call.
        assertEquals(".chatroom.ChatActivity inVideo=true sendPic=true targetid=doc1", click(rc_pic_audio_chat, false));
        assertEquals(".chatroom.ChatActivity inVideo=true sendPic=false targetid=doc1", click(rc_word_audio_chat, false));
        assertEquals(".RNActivity doctorId=doc1 target=patientCase visitId=v1", click(rc_caseinfo_audio_chat, false));
    }

    @Test
    public void backHangsUpUntilConnectedThenMinimizesAndCallIdIsStored() {
        for (int v : new int[]{btn_back, txt_title}) {
            // Before connecting, back and the title hang up. Once the call is accepted, the same
            // press minimizes, opens nothing and stores the call id under callid.
            ring("h", true).findViewById(v).performClick();
            assertNull(rc.getCallSession());
            assertNull(click(v, true));
            assertEquals("c" + v, app.getUa("callid"));
        }
        var a = ring("n", true);
        // A new intent keeps callid, and an activity result writes it again after it was blanked.
        c.newIntent(new Intent());
        assertEquals("n", app.getUa("callid"));
        app.setUa("callid", "");
        Intent r = new Intent();
        a.startActivityForResult(r, 1);
        shadowOf(a).receiveResult(r, 0, null);
        assertEquals("n", app.getUa("callid"));
    }

    @Test
    public void resumeWithRemoteVideoOffScreenMinimizesButMiuiV10PutsItBack() {
        for (String miui : new String[]{"V9", "V10"}) {
            // With V9 the screen finishes on resume, while with V10 the remote view is put back
            // into the large preview.
            System.setProperty("ro.miui.ui.version.name", miui);
            var a = ring("r", false);
            rc.acceptCall("r");
            FrameLayout large = a.findViewById(rc_voip_call_large_preview);
            View remote = large.getChildAt(0);
            // Moving the remote view into a detached FrameLayout simulates it leaving the large
            // preview.
            large.removeView(remote);
            new FrameLayout(a).addView(remote);
            c.pause().resume();
            assertEquals(miui.equals("V9"), a.isFinishing());
            assertEquals(miui.equals("V10") ? remote : null, large.getChildAt(0));
        }
        System.clearProperty("ro.miui.ui.version.name");
    }

    @Test
    public void noOverlayPermissionOpensNothingAndMeizuAsksForIt() {
        // Without overlay permission, none of the four buttons finishes the screen or starts
        // anything, even after the call is accepted.
        for (int v : new int[]{rc_pic_audio_chat, rc_word_audio_chat, rc_caseinfo_audio_chat, btn_back}) {
            var a = ring("p", false);
            rc.acceptCall("p");
            a.findViewById(v).performClick();
            assertFalse(a.isFinishing());
            assertNull(next());
        }
        // With this brand set, a shortcut tap opens the overlay permission settings and shows a
        // toast instead.
        ReflectionHelpers.setStaticField(Build.class, "BRAND", "meizu");
        ring("m", false).findViewById(rc_pic_audio_chat).performClick();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", next().getAction());
        assertEquals("需要取得权限以使用悬浮窗", ShadowToast.getTextOfLatestToast());
    }
}
