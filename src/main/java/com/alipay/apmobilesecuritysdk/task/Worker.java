package com.alipay.apmobilesecuritysdk.task;

final class Worker implements Runnable {
    final TaskQueue queue;

    Worker(TaskQueue taskQueue) {
        this.queue = taskQueue;
    }

    @Override
    public final void run() {
        try {
            android.os.Process.setThreadPriority(0);
            while (!this.queue.tasks.isEmpty()) {
                Runnable runnable = (Runnable) this.queue.tasks.pollFirst();
                if (runnable != null) {
                    runnable.run();
                }
            }
        } catch (Exception e) {
            // a failing task ends this worker; remaining tasks wait for the next execute()
        } finally {
            this.queue.workerThread = null;
        }
    }
}
