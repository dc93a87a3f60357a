package com.alipay.apmobilesecuritysdk.task;

/**
 * Runs the queue's tasks one at a time on a single thread, taking each from the front, and exits
 * once the queue is empty.
 */
final class Worker implements Runnable {
    final TaskQueue queue;

    Worker(TaskQueue taskQueue) {
        this.queue = taskQueue;
    }

    @Override
    public final void run() {
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
            while (true) {
                Runnable runnable;
                // execute() adds under the queue's lock: the empty check and the release of the worker are one step
                synchronized (this.queue) {
                    if (this.queue.tasks.isEmpty()) {
                        this.queue.workerThread = null;
                        return;
                    }
                    runnable = this.queue.tasks.pollFirst();
                }
                if (runnable != null) {
                    runnable.run();
                }
            }
        } catch (Exception e) {
            // a failing task ends this worker; remaining tasks wait for the next execute()
        } finally {
            synchronized (this.queue) {
                // Clear the slot only if it still names this thread, so a worker recorded after
                // this one is left in place.
                if (this.queue.workerThread == Thread.currentThread()) {
                    this.queue.workerThread = null;
                }
            }
        }
    }
}
