/*
 * Runs Runnables on one daemon worker thread in the order enqueue() accepted them. The
 * CircularQueue's monitor guards both the queue and isAlive; the worker waits on it and callers
 * notify it.
 */
package com.ibm.util;

import com.ibm.util.debug.ASMLog;

/**
 * A queue with its own worker thread: each element enqueued is run, in order, on that thread.
 * stop() ends the thread; elements still queued are dropped.
 */
public class SelfProcessingQueue implements Runnable {

    protected CircularQueue queue;
    protected boolean isAlive = true;

    public SelfProcessingQueue(CircularQueue _queue) {
        queue = _queue;
        Thread t = new Thread(this, getClass().getName());
        // A daemon thread, so a worker left waiting does not keep the JVM running.
        t.setDaemon(true);
        t.start();
    }

    public void enqueue(Runnable element) throws QueueException {
        synchronized (queue) {
            if (!isAlive) {
                throw new QueueException("queue is stopped");
            }
            queue.enqueue(element);
            queue.notify();
        }
    }

    public void stop() {
        synchronized (queue) {
            isAlive = false;
            queue.notify();
        }
    }

    public void run() {
        while (true) {
            Runnable element;
            synchronized (queue) {
                // Loops rather than trusting one wakeup, since wait can return spuriously; stop()
                // ends the wait even with elements queued.
                while (isAlive && queue.isEmpty()) {
                    try {
                        queue.wait();
                    } catch (InterruptedException ie) {
                        return;
                    }
                }
                if (!isAlive) {
                    return;
                }
                element = (Runnable) queue.dequeue();
            }
            // Runs outside the lock so a slow element does not block enqueue(); a RuntimeException
            // is logged and the worker goes on.
            try {
                element.run();
            } catch (RuntimeException re) {
                ASMLog.error.println("SelfProcessingQueue: element failed with " + re);
            }
        }
    }
}
