/*
 * Robolectric tests of the chat screen, driven through the ChatRoomManager native module. Results
 * are read from the rendered message list, started activities, broadcasts, toasts and JS log
 * lines. Each test first builds MainActivity so the React context and its module exist. doChat
 * with a token such as p1:tk connects and starts ChatActivity, while "bad" fails. Incoming
 * messages from d1 are simulated with RongIMClient.deliver. Helpers fetch the next started
 * activity, the conversation list view and the newest stored message.
 */
package com.callevia.chatroom;

import static com.callevia.module.CommonModuleTest.js;
import static io.rong.imlib.model.Conversation.ConversationType.PRIVATE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.callevia.MainActivity;
import com.callevia.MainApplication;
import com.callevia.R;
import com.callevia.RNActivity;
import com.callevia.chatroom.messages.*;
import com.callevia.chatroom.providers.SystemCardProvider;
import com.callevia.module.ChatRoomModule;
import io.rong.calllib.RongCallClient;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.InformationNotificationMessage;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Extras expected on the RN screen opened for a patient case, built from the visit id 9 and
     * doctor d1 that doChat stores.
     */
    static final String PC = "Bundle[{target=patientCase, visitId=9, doctorId=d1}]";
    MainApplication app;
    ChatRoomModule chat;

    @Before
    public void start() {
        Robolectric.buildActivity(MainActivity.class).setup();
        app = MainApplication.instance;
        chat = (ChatRoomModule) MainActivity.getReactContext().getCurrentReactContext().getNativeModule("ChatRoomManager");
    }

    /**
     * Arguments in order are token, patient portrait, doctor id, visit id, doctor portrait, clinic
     * id and today-patient id, as the stored values in the first test confirm.
     */
    void doChat(String token) { chat.doChat(token, "http://a/p.png", "d1", "9", "http://a/d.png", "c1", "t1"); }

    ActivityController<ChatActivity> open() {
        doChat("p1:tk");
        // Builds the chat activity from the exact intent that doChat started, so it sees the real
        // extras.
        return Robolectric.buildActivity(ChatActivity.class, next()).setup();
    }

    Intent next() { return shadowOf(app).getNextStartedActivity(); }

    /**
     * Idles the main looper so posted work runs, then asserts the next start is RNActivity and
     * returns its extras' toString for exact comparison with strings like PC.
     */
    String rn() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent i = next();
        assertEquals(RNActivity.class.getName(), i.getComponent().getClassName());
        return i.getExtras().toString();
    }

    io.rong.imkit.fragment.ConversationFragment frag(Activity a) {
        return (io.rong.imkit.fragment.ConversationFragment) a.getFragmentManager().findFragmentById(R.id.conversation);
    }

    /**
     * The message list is the first child of the first child of the fragment root, so a change in
     * that layout nesting breaks every list-based check.
     */
    ViewGroup list(Activity a) { return (ViewGroup) ((ViewGroup) ((ViewGroup) frag(a).getView()).getChildAt(0)).getChildAt(0); }

    MessageContent last() {
        List<Message> h = RongIMClient.getInstance().getHistoryMessages(PRIVATE, "d1");
        // The newest stored message with d1 is the last entry in the history.
        return h.get(h.size() - 1).getContent();
    }

    void send(MessageContent m) {
        // The tag value comes from the class's MessageTag annotation, and the encoded bytes must
        // decode back to the same class. Idling then lets the list render the message.
        RongIMClient.deliver("d1", m.getClass().getAnnotation(MessageTag.class).value(), m.encode());
        shadowOf(Looper.getMainLooper()).idle();
    }

    void send(ActionMessage m, String content, String extra) {
        m.content = content;
        // Only SystemMessage and its subclasses (including SystemCardMessage) have extra. A
        // non-null extra with a plain ActionMessage would fail the cast.
        if (extra != null) ((SystemMessage) m).extra = extra;
        send(m);
    }

    /**
     * The card's extra JSON holds the given action plus orderId 5 and visitId 9, which the tapped
     * cards pass on to the RN screens.
     */
    void card(String action) { send(new SystemCardMessage(), "c", "{\"title\":\"T\",\"action\":\"" + action + "\",\"mark\":\"m\",\"orderId\":5,\"visitId\":9}"); }

    /**
     * Counts every broadcast with this action sent so far in the test, not just since the last
     * check.
     */
    long count(String action) { return shadowOf(app).getBroadcastIntents().stream().filter(i -> action.equals(i.getAction())).count(); }

    /**
     * Asserts that the first occurrence of the mark has a foreground span of exactly this color
     * covering exactly the mark. For example, a two-character mark at index 3 must span 3 to 5.
     */
    static void blue(View t, String mark, int color) {
        Spanned s = (Spanned) ((TextView) t).getText();
        int i = s.toString().indexOf(mark);
        ForegroundColorSpan f = s.getSpans(i, i + mark.length(), ForegroundColorSpan.class)[0];
        assertEquals(color, f.getForegroundColor());
        assertEquals(i, s.getSpanStart(f));
        assertEquals(i + mark.length(), s.getSpanEnd(f));
    }

    /**
     * Resource id the icon drawable was created from, read through the Robolectric shadow.
     */
    static int icon(View card) { return shadowOf(((ImageView) card.findViewById(R.id.iv_icon)).getDrawable()).getCreatedFromResId(); }

    @Test
    public void doChatStoresVisitSetsUsersOpensChatBackChatReopensIt() {
        // A failing token starts nothing, shows a toast and leaves userId empty.
        doChat("bad");
        assertNull(next());
        assertEquals("聊天连接失败", ShadowToast.getTextOfLatestToast());
        assertEquals("", app.getUa("userId"));
        chat.doChat("p7:tk", "http://a/p.png", "d7", "9", "http://a/d.png", "c1", "t1");
        // The flag makes the next ChatActivity rebuild its fragment.
        assertTrue(ChatActivity.isFirstEnter);
        String s = "";
        for (String k : "targetId visitId clinicId todayPatientId userId targetid".split(" ")) s += app.getUa(k) + " ";
        // Both targetId and the lowercase targetid key hold the doctor. ChatActivity falls back on
        // targetid when its intent has none.
        assertEquals("d7 9 c1 t1 p7 d7 ", s);
        RongIM im = RongIM.getInstance();
        assertEquals("p7 http://a/p.png", im.getCurrentUserInfo().getUserId() + " " + im.getCurrentUserInfo().getPortraitUri());
        assertEquals("http://a/p.png", im.getUserInfo("p7").getPortraitUri().toString());
        assertEquals("http://a/d.png", im.getUserInfo("d7").getPortraitUri().toString());
        assertNull(im.getUserInfo("x"));
        Intent i = next();
        assertEquals("d7 t1 9", i.getStringExtra("targetid") + " " + i.getStringExtra("todayPatientId") + " " + i.getStringExtra("visitId"));
        Robolectric.buildActivity(ChatActivity.class, i).setup().pause();
        // Pausing the chat clears isInVisiting, and the chat reopened by backChat sets it again.
        assertFalse(ConversationFragment.isInVisiting);
        chat.backChat();
        i = next();
        // backChat passes no extras, so the reopened chat reaches d7 through the stored targetid
        // fallback.
        assertNull(i.getExtras());
        assertEquals("d7", frag(Robolectric.buildActivity(ChatActivity.class, i).setup().get()).getTargetId());
        assertTrue(ConversationFragment.isInVisiting);
    }

    @Test
    public void sixMessageTypesArriveDecodedFromTheirTag() throws Exception {
        doChat("p1:tk");
        String x = "{\"title\":\"T\",\"action\":\"a\",\"mark\":\"m\",\"remarks\":[]}";
        for (Class<?> c : new Class<?>[]{ActionMessage.class, SystemMessage.class, SystemCardMessage.class, ClinicStatusMessage.class, QueueCountMessage.class, CreateInMessage.class}) {
            ActionMessage m = (ActionMessage) c.newInstance();
            // Each class gets its own content string. Decoding must give back the same class and
            // content, which shows each of the six classes is registered under its own tag.
            send(m, "c" + c.getSimpleName(), m instanceof SystemMessage ? x : null);
            ActionMessage a = (ActionMessage) last();
            assertEquals(c, a.getClass());
            assertEquals(m.content, a.content);
            if (m instanceof SystemMessage) assertEquals(x, ((SystemMessage) a).extra);
        }
    }

    @Test
    public void deliveredMessagesShowThroughTheAppsTemplates() {
        Activity a = open().get();
        send(new ActionMessage(), "医生已接诊，点击进入诊室", null);
        send(new SystemMessage(), "请上传病历和过敏史资料", "{\"remarks\":[\"病历\",\"过敏史\"]}");
        send(new SystemCardMessage(), "订单已生成，去支付吧", "{\"title\":\"新订单\",\"action\":\"orderCreate\",\"mark\":\"去支付\"}");
        send(new CreateInMessage(), "x", null);
        for (String s : new String[]{"我已进入诊室", "我已退出诊室", "医生离开一会"}) send(InformationNotificationMessage.obtain(s));
        ViewGroup l = list(a);
        int blue = a.getColor(R.color.txt_blue);
        // One row per delivered message: four app message types plus three notifications.
        assertEquals(7, l.getChildCount());
        // Plain action messages color their mark with Color.BLUE, while the system types use the
        // app's txt_blue.
        blue(l.getChildAt(0).findViewById(R.id.content), "点击进入", Color.BLUE);
        blue(l.getChildAt(1).findViewById(R.id.txt_content), "病历", blue);
        blue(l.getChildAt(1).findViewById(R.id.txt_content), "过敏史", blue);
        assertEquals("新订单", ((TextView) l.getChildAt(2).findViewById(R.id.txt_title)).getText().toString());
        blue(l.getChildAt(2).findViewById(R.id.txt_content), "去支付", blue);
        assertEquals(R.mipmap.ordercreate, icon(l.getChildAt(2)));
        // Row 3 (CreateIn) shows, the first two notifications are hidden, and the third shows.
        int[] shown = {View.VISIBLE, View.GONE, View.GONE, View.VISIBLE};
        for (int i = 0; i < 4; i++) assertEquals(shown[i], l.getChildAt(3 + i).getVisibility());
    }

    @Test
    public void marksAtTheStartAfterAMissingRemarkOrWithoutATitleAreBlueAndARecycledCardDropsItsIcon() {
        Activity a = open().get();
        send(new ActionMessage(), "点击进入诊室", null);
        // The first remark is absent from the text, yet the second must still be colored.
        send(new SystemMessage(), "请上传病历", "{\"remarks\":[\"过敏史\",\"病历\"]}");
        // This card has no title, and its mark sits at the very start of the content.
        send(new SystemCardMessage(), "去支付吧", "{\"action\":\"visitEnd\",\"mark\":\"去支付\"}");
        ViewGroup l = list(a);
        int blue = a.getColor(R.color.txt_blue);
        blue(l.getChildAt(0).findViewById(R.id.content), "点击进入", Color.BLUE);
        blue(l.getChildAt(1).findViewById(R.id.txt_content), "病历", blue);
        blue(l.getChildAt(2).findViewById(R.id.txt_content), "去支付", blue);
        assertEquals(R.mipmap.visitend, icon(l.getChildAt(2)));
        SystemCardProvider p = new SystemCardProvider();
        View v = p.newView(a, l);
        SystemCardMessage m = (SystemCardMessage) last();
        // A known action sets an icon first. Rebinding the same view with an empty or unknown
        // action must clear it rather than keep the old one.
        p.bindView(v, 0, m, null);
        for (String action : new String[]{"", "other"}) {
            m.extra = "{\"action\":\"" + action + "\"}";
            p.bindView(v, 1, m, null);
            assertNull(((ImageView) v.findViewById(R.id.iv_icon)).getDrawable());
        }
    }

    @Test
    public void tappingSystemCardsOpensTheirScreensPatientCaseOnlyWithAVisit() {
        Activity a = open().get();
        for (String act : new String[]{"orderCreate", "visitEnd", "orderPaid", "patientCase"}) card(act);
        ViewGroup l = list(a);
        int[] icons = {R.mipmap.ordercreate, R.mipmap.visitend, R.mipmap.orderpaid, R.mipmap.patientcase};
        String got = "";
        for (int i = 0; i < 4; i++) {
            assertEquals(icons[i], icon(l.getChildAt(i)));
            l.getChildAt(i).performClick();
            got += rn();
        }
        // Per this expectation, orderCreate opens order review, visitEnd order payment, orderPaid
        // evaluation and patientCase the case screen. Order ids and visit ids come from the card
        // extra.
        assertEquals("Bundle[{orderId=5, target=orderReview}]Bundle[{orderId=5, target=orderPay}]Bundle[{target=evaluate, visitId=9}]" + PC, got);
        for (String v : new String[]{"", "undefined"}) {
            // An empty or literal "undefined" todayPatientId means no visit, so tapping the case
            // card must open nothing.
            app.setUa("todayPatientId", v);
            l.getChildAt(3).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(next());
        }
        // Only one patientCase broadcast in all, so the two taps with no visit sent none.
        assertEquals(1, count("patientCase"));
    }

    @Test
    public void incomingRulesRefreshVisitHangUpAndQueueCountOffScreen() {
        ActivityController<ChatActivity> c = open();
        send(new ClinicStatusMessage());
        send(new QueueCountMessage());
        for (String e : new String[]{"clinicStatus", "queueCount"}) {
            // ChatActivity's receiver re-sends both actions as refresh-visit broadcasts, which
            // reach JS as refreshVisit events carrying the action name.
            assertTrue(js().contains("event refreshVisit " + e));
        }
        RongCallClient.getInstance().setVoIPCallListener(null);
        RongCallClient.receiveVideoCall(app, "call1", "d1");
        send(InformationNotificationMessage.obtain("医生离开一会"));
        // A doctor-away notice leaves the call session in place.
        assertNotNull(RongCallClient.getInstance().getCallSession());
        send(InformationNotificationMessage.obtain("医生网络异常"));
        // The network-error notice ends the call session.
        assertNull(RongCallClient.getInstance().getCallSession());
        // The QueueCountMessage gave one queueCount broadcast while the chat was in front. After
        // pausing, even a plain ActionMessage adds another.
        assertEquals(1, count("queueCount"));
        c.pause();
        send(new ActionMessage());
        assertEquals(2, count("queueCount"));
    }

    @Test
    public void inputBarPatientCaseImageAndFilePlugins() {
        Activity a = open().get();
        RongExtension bar = frag(a).getRongExtension();
        String t = "";
        for (int i = 0; i < bar.getChildCount(); i++) t += ((TextView) bar.getChildAt(i)).getText() + " ";
        // Exactly three plugins, in this order: case, photo, file.
        assertEquals("病历资料 照片 文件 ", t);
        bar.getChildAt(0).performClick();
        assertEquals(PC, rn());
        for (String v : new String[]{"", "undefined"}) {
            app.setUa("todayPatientId", v);
            bar.getChildAt(0).performClick();
            assertNull(next());
        }
        // Both refused taps showed a toast, and this checks the text of the latest one.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("问诊已结束", ShadowToast.getTextOfLatestToast());
        bar.getChildAt(2).performClick();
        Intent pick = next();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returning a file URI from the content picker sends a FileMessage with that local path.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.pdf")));
        assertEquals("file:///sdcard/a.pdf", ((FileMessage) last()).getLocalPath());
    }
}
