/*
 * Robolectric tests of the CommonManager native module against a local HTTP server. The server
 * answers /config/account with the JSON in reply and counts each request. setUp resets the SDK
 * statics, starts the server on a free port and builds MainActivity so the React context holds the
 * module. js() and until() are shared with other test classes. The first returns React Native JS
 * log lines, and the second polls a condition while advancing the main looper. The tests cover
 * config fetching, network recovery, toast and progress, payment, login, sharing, notifications
 * and face recognition.
 */
package com.callevia.module;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.*;
import android.view.*;
import android.widget.TextView;
import cn.sharesdk.framework.*;
import com.baidu.idl.face.platform.*;
import com.callevia.*;
import com.callevia.commom.StorageUtil;
import com.callevia.faceRecog.FaceRecogActivity;
import com.callevia.service.SocketService;
import com.callevia.ttp.ShareSDKManager;
import com.facebook.react.bridge.WritableNativeMap;
import com.mob.MobSDK;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class CommonModuleTest {
    /**
     * Single quotes are replaced with double quotes when served, which turns this into valid JSON.
     */
    static final String OK = "{'success':true,'data':{'shareSDK':{'appId':'m1','appSecret':'m2'},'wechat':{'appId':'w1','appSecret':'w2'},"
            + "'qq':{'appId':'q1','appKey':'q2'},'sina':{'appId':'s1','appSecret':'s2'}}}";
    HttpServer srv;
    String url, reply;
    AtomicInteger hits = new AtomicInteger();
    MainActivity act;
    CommonModule cm;

    public static List<String> js() {
        List<String> out = new ArrayList<>();
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("ReactNativeJS")) out.add(i.msg);
        return out;
    }

    public static void until(BooleanSupplier c) throws Exception {
        // Checks every 50 ms, advancing the main looper 50 ms each round, and fails once 10 s pass
        // without the condition holding.
        for (long end = System.currentTimeMillis() + 10000; !c.getAsBoolean(); Thread.sleep(50)) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Before
    public void setUp() throws Exception {
        // Clears the static app key and the platform dev info, so each test starts uninitialised.
        Field f = MobSDK.class.getDeclaredField("appKey");
        f.setAccessible(true);
        f.set(null, null);
        (f = ShareSDK.class.getDeclaredField("DEV_INFO")).setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
        // Port 0 lets the system choose a free port, which is read back into url.
        srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        srv.createContext("/config/account", x -> {
            hits.incrementAndGet();
            byte[] b = reply.replace('\'', '"').getBytes();
            x.sendResponseHeaders(200, b.length);
            x.getResponseBody().write(b);
            x.close();
        });
        srv.start();
        url = "http://127.0.0.1:" + srv.getAddress().getPort();
        act = Robolectric.buildActivity(MainActivity.class).setup().get();
        cm = (CommonModule) MainActivity.getReactContext().getCurrentReactContext().getNativeModule("CommonManager");
    }

    @After
    public void tearDown() { srv.stop(0); }

    boolean inited() { return StorageUtil.get("isInitShareSDK", false, act); }

    @Test
    public void initDomain() throws Exception {
        reply = "{'success':false}";
        // A failed reply must leave everything uninitialised. The looper is idled several times
        // after the hit so any late callback would already have run.
        cm.initDomain(url, "http://127.0.0.1:1");
        until(() -> hits.get() == 1);
        for (int i = 0; i < 10; i++, Thread.sleep(50)) shadowOf(getMainLooper()).idle();
        assertFalse(inited());
        assertNull(MobSDK.getAppkey());
        assertNull(ShareSDK.getPlatform("Wechat").getDevinfo("AppId"));
        reply = OK;
        cm.initDomain(url, "http://127.0.0.1:2");
        until(this::inited);
        // A successful reply stores the domain, sets the SDK key and each platform's id, and
        // starts the socket service with the second argument as its URL.
        assertEquals(url, StorageUtil.get("domain", "", act));
        assertEquals("m1", MobSDK.getAppkey());
        // SinaWeibo is read by AppKey and the others by AppId. Both QQ platforms share q1, and
        // both chat platforms share w1.
        for (String p : new String[]{"Wechat w1", "WechatMoments w1", "QQ q1", "QZone q1", "SinaWeibo s1"})
            assertEquals(p, p.split(" ")[0] + " " + ShareSDK.getPlatform(p.split(" ")[0]).getDevinfo(p.startsWith("S") ? "AppKey" : "AppId"));
        Intent s = shadowOf(act.getApplication()).getNextStartedService();
        assertEquals(SocketService.class.getName(), s.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1", s.getStringExtra("socketUrl"));
    }

    @Test
    public void networkRegained() throws Exception {
        reply = OK;
        ConnectivityManager conn = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(conn).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent net = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // With no stored domain, this broadcast fetches nothing. Next, a domain with the SDK
        // already marked initialised also fetches nothing. Only after the flag is cleared does the
        // broadcast fetch the config, exactly once.
        act.sendBroadcast(net);
        StorageUtil.save("domain", url, act);
        StorageUtil.save("isInitShareSDK", true, act);
        act.sendBroadcast(net);
        shadowOf(getMainLooper()).idle();
        Thread.sleep(500);
        assertEquals(0, hits.get());
        StorageUtil.save("isInitShareSDK", false, act);
        act.sendBroadcast(net);
        until(this::inited);
        assertEquals(1, hits.get());
        assertEquals("w1", ShareSDK.getPlatform("Wechat").getDevinfo("AppId"));
    }

    @Test
    public void toastAndProgress() {
        cm.toast("hi");
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        cm.progress();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertNotNull(d.findViewById(R.id.dialog_loading_view));
        // A second progress() call hides the dialog the first one showed. clearProgress then hides
        // whatever dialog is latest.
        cm.progress();
        assertFalse(d.isShowing());
        d = ShadowDialog.getLatestDialog();
        cm.clearProgress();
        assertFalse(d.isShowing());
    }

    @Test
    public void doPay() {
        WXAPIFactory.SENT.clear();
        WritableNativeMap m = new WritableNativeMap();
        m.putString("prepay_id", "p1");
        m.putString("nonce_str", "n1");
        m.putInt("timestamp", 1600);
        m.putString("sign", "s1");
        int logs = js().size();
        // Each map value goes into the pay request field of the same meaning, and nothing is
        // logged to JS.
        cm.doPay(m);
        shadowOf(getMainLooper()).idle();
        PayReq r = (PayReq) WXAPIFactory.SENT.get(0);
        assertEquals("p1 n1 1600 s1", r.prepayId + " " + r.nonceStr + " " + r.timeStamp + " " + r.sign);
        assertEquals(1, WXAPIFactory.SENT.size());
        assertEquals(logs, js().size());
    }

    @Test
    public void callTTPLogin() {
        Platform w = ShareSDK.getPlatform("Wechat");
        for (String k : new String[]{"token", "userID", "nickname", "icon"}) w.getDb().put(k, k + "1");
        cm.callTTPLogin("wechat");
        // Login is ignored until the SDK is marked initialised. After that, the stored db values
        // are emitted as a ttpLogin event with the platform name added.
        assertFalse(js().toString().contains("ttpLogin"));
        StorageUtil.save("isInitShareSDK", true, act);
        cm.callTTPLogin("wechat");
        assertTrue(js().contains("event ttpLogin {\"token\":\"token1\",\"userId\":\"userID1\",\"nickname\":\"nickname1\",\"avatar\":\"icon1\",\"platform\":\"wechat\"}"));
    }

    @Test
    public void showShare() {
        HashMap<String, String> m = new HashMap<>();
        for (String k : new String[]{"mobAppId", "mobAppSecret", "wechatAppId", "wechatAppSecret", "qqAppId", "qqAppKey", "sinaAppId", "sinaAppSecret"}) m.put(k, k);
        ShareSDKManager.init(m, act);
        StorageUtil.save("isInitShareSDK", true, act);
        cm.callTTPLogin("wechat");
        cm.showShare("T", "C", "http://i", "http://u");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Only three share targets are offered.
        assertEquals("[Wechat, WechatMoments, SinaWeibo]", Arrays.toString(shadowOf(d).getItems()));
        shadowOf(d).clickOnItem(0);
        // Still a single login event, the one from the callTTPLogin above, so choosing a share
        // target logs in no second time.
        assertEquals(1, js().stream().filter(e -> e.startsWith("event ttpLogin")).count());
        Platform.ShareParams p = ShareSDK.getPlatform("Wechat").getLastShare();
        // The share carries type 4 and passes title, text, page URL and image URL through
        // unchanged.
        assertEquals("4 T C http://u http://i", p.getShareType() + " " + p.getTitle() + " " + p.getText() + " " + p.getUrl() + " " + p.getImageUrl());
        cm.showShare("T", "C", "", "http://u");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // With an empty image URL, image data is attached instead.
        assertNotNull(ShareSDK.getPlatform("Wechat").getLastShare().getImageData());
        cm.showShare("T", "C", "http://i", "http://u");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // The SinaWeibo share joins title and text with " - ".
        assertEquals("T - C", ShareSDK.getPlatform("SinaWeibo").getLastShare().getText());
    }

    @Test
    public void showNotification() throws Exception {
        ShadowWindowManagerImpl wm = (ShadowWindowManagerImpl) shadowOf((WindowManager) act.getSystemService(Context.WINDOW_SERVICE));
        cm.showNotification("T", "C");
        // Normally the notification is a view added through the window manager.
        View v = wm.getViews().get(wm.getViews().size() - 1);
        assertEquals("T", ((TextView) v.findViewById(R.id.textViewTitle)).getText().toString());
        ShadowBuild.setBrand("Xiaomi");
        int views = wm.getViews().size();
        cm.showNotification("T2", "C2");
        // With the brand set above, no view is added and the notification is posted with id 1
        // instead.
        assertEquals(views, wm.getViews().size());
        Notification n = shadowOf((NotificationManager) act.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("T2", shadowOf(n).getContentTitle());
        assertFalse(js().toString().contains("goPushMessage"));
        // Sending the notification's content intent emits goPushMessage to JS with an empty
        // payload.
        n.contentIntent.send();
        shadowOf(getMainLooper()).idle();
        assertTrue(js().contains("event goPushMessage "));
    }

    @Test
    public void doFaceRecog() {
        FaceSDKManager.getInstance().setFaceConfig(new FaceConfig());
        cm.doFaceRecog();
        // After doFaceRecog, the config holds seven liveness types.
        assertEquals(7, FaceSDKManager.getInstance().getFaceConfig().getLivenessTypeList().size());
        Intent i = shadowOf(act.getApplication()).getNextStartedActivity();
        assertEquals(FaceRecogActivity.class.getName(), i.getComponent().getClassName());
        FaceRecogActivity f = Robolectric.buildActivity(FaceRecogActivity.class, i).setup().get();
        // A successful result sends bestImage0 to JS as the faceRecog event and closes the screen.
        // A timeout shows a toast and closes it too.
        f.onLivenessCompletion(FaceStatusEnum.OK, "", new HashMap<>(Collections.singletonMap("bestImage0", "IMG")));
        shadowOf(getMainLooper()).idle();
        assertTrue(js().contains("event faceRecog IMG"));
        assertTrue(f.isFinishing());
        f = Robolectric.buildActivity(FaceRecogActivity.class, i).setup().get();
        f.onLivenessCompletion(FaceStatusEnum.Error_DetectTimeout, "", new HashMap<>());
        assertEquals("采集超时", ShadowToast.getTextOfLatestToast());
        assertTrue(f.isFinishing());
    }
}
