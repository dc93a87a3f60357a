/*
 * Robolectric tests of small shared pieces: the confirm dialog, a task queue run by one worker
 * thread, and the version and crash details read from the manifest. rec() builds tasks that append
 * their label and the running thread to a synchronized Vector. This lets tests check both the run
 * order and which worker ran each task.
 */
package com.callevia.commom;

import static com.callevia.module.CommonModuleTest.until;
import static org.junit.Assert.*;

import android.os.Build;
import android.widget.TextView;
import com.alipay.apmobilesecuritysdk.task.TaskQueue;
import com.callevia.*;
import io.rong.callkit.AppDialog;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppPartsTest {
    List<Object> ran = new Vector<>();

    Runnable rec(String s) { return () -> Collections.addAll(ran, s, Thread.currentThread()); }

    @Test
    public void appDialogConfirmCallsListenerCancelOnlyDismisses() {
        var a = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] n = {0};
        // Confirm calls the listener and dismisses, while cancel only dismisses, so the shared
        // counter is still 1 after both passes.
        for (int b : new int[]{R.id.btn_confirm, R.id.btn_cancel}) {
            var d = new AppDialog(a, "挂断?", () -> n[0]++);
            d.show();
            assertEquals("挂断?", ((TextView) d.findViewById(R.id.txt_title)).getText().toString());
            d.findViewById(b).performClick();
            assertFalse(d.isShowing());
            assertEquals(1, n[0]);
        }
    }

    @Test
    public void taskQueueRunsInOrderOnOneWorkerAndRestartsAfterAFailure() throws Exception {
        var q = new TaskQueue();
        var go = new CountDownLatch(1);
        // The first task waits on the latch, so b, the throwing task and c are all queued before
        // anything runs.
        q.execute(() -> { try { go.await(10, TimeUnit.SECONDS); } catch (InterruptedException e) {} rec("a").run(); });
        Thread w = ReflectionHelpers.getField(q, "workerThread");
        q.execute(rec("b"));
        q.execute(() -> { throw new IllegalStateException(); });
        q.execute(rec("c"));
        go.countDown();
        w.join(10000);
        // After the throwing task, c has not run and w has finished, so only a and b are recorded.
        assertEquals(List.of("a", w, "b", w), ran);
        q.execute(rec("d"));
        for (int i = 0; ran.size() < 8 && i < 500; i++) Thread.sleep(20);
        Object t = ran.get(5);
        // Queueing d starts a new worker t, which runs the leftover c and then d in order.
        assertEquals(List.of("a", w, "b", w, "c", t, "d", t), ran);
        assertNotSame(w, t);
    }

    @Test
    public void taskQueueTaskAddedAsTheWorkerFindsItEmptyStillRuns() throws Exception {
        var q = new TaskQueue();
        var checked = new CountDownLatch(1);
        // On the first time the worker finds the list empty, isEmpty pauses 300 ms. That widens
        // the window in which a task added right after the check could be missed.
        ReflectionHelpers.setField(q, "tasks", new LinkedList<Runnable>() {
            @Override
            public boolean isEmpty() {
                boolean empty = super.isEmpty();
                if (empty && checked.getCount() > 0) {
                    checked.countDown();
                    try { Thread.sleep(300); } catch (InterruptedException e) {}
                }
                return empty;
            }
        });
        q.execute(rec("a"));
        checked.await(10, TimeUnit.SECONDS);
        q.execute(rec("b"));
        // Four entries means both a and b ran, each recorded with its thread.
        until(() -> ran.size() >= 4);
        assertTrue(ran.contains("b"));
    }

    @Test
    public void appInfoReadsManifestVersionAndCrashInfo() {
        var u = new AppInfoUtil(MainApplication.instance);
        assertEquals(1, u.getAppVersionCode());
        // Crash info opens with package, version code, version name, and OS release joined to the
        // SDK level, one per line.
        assertTrue(u.getPhoneInfoToCrash().startsWith("PackageName:com.callevia\nVesionCode:1\nVersionName:1.0\nOS Version:" + Build.VERSION.RELEASE + "_" + Build.VERSION.SDK_INT + "\n"));
    }
}
