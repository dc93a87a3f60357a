/*
 * Runs submitted Runnables away from the caller through one shared queue. execute appends each
 * task under this object's lock and starts a Worker thread, passing it this queue.
 */
package com.alipay.apmobilesecuritysdk.task;

import java.util.LinkedList;

public final class TaskQueue {
    private static TaskQueue instance = new TaskQueue();
    Thread workerThread;
    LinkedList<Runnable> tasks;

    public TaskQueue() {
        this.workerThread = null;
        this.tasks = new LinkedList<>();
    }

    public static TaskQueue getInstance() {
        return instance;
    }

    public final synchronized void execute(Runnable runnable) {
        this.tasks.add(runnable);
        // A Worker thread is started only while workerThread is still null, so later tasks just
        // join the list.
        if (this.workerThread == null) {
            this.workerThread = new Thread(new Worker(this));
            this.workerThread.start();
        }
    }
}
