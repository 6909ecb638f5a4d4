package com.ibm.sysmgt.lib.protocol.hawk.common.system;

/**
 * One alert read from Hawk, waiting on the broadcaster's queue: when the queue runs it, the alert
 * goes to the broadcaster's listeners.
 */
public class HawkAlertElement implements Runnable {

    protected byte[] alert;
    protected HawkAlertBroadcaster queue;

    public HawkAlertElement(byte[] _alert, HawkAlertBroadcaster _queue) {
        alert = _alert;
        queue = _queue;
    }

    public void run() {
        // The caller's array is held, not copied; changing it before run() alters what is
        // broadcast.
        queue.broadcastEvent(alert);
    }
}
