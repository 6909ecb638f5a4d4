/*
 * Runs one background thread that reads alerts from HawkAlertBase and enqueues each as a
 * HawkAlertElement on the broadcaster. The thread starts in the constructor. It waits on the
 * broadcaster's listenerSet while that set is empty. It parks on this object while suspended and
 * ends once stop clears isAlive.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.system;

import com.ibm.sysmgt.lib.comm.hawk.HawkAlertBase;
import com.ibm.util.debug.ASMLog;

public class HawkAlertReader implements Runnable {
    
    /**
     * isAlive ends the loop; isRunning only pauses it, and the pause is entered at the next pass
     * through the loop.
     */
    protected boolean isAlive;
    protected boolean isRunning;

    protected static HawkAlertReader reader = null;
    protected static HawkAlertBase base = null;
    protected static HawkAlertBroadcaster queue = null;

    /**
     * The static base and queue are overwritten before the thread starts, because run reads them
     * right away.
     */
    protected HawkAlertReader(HawkAlertBase _base, HawkAlertBroadcaster _queue) {
        queue = _queue;
        base = _base;
        isAlive = true;
        isRunning = true;
        Thread t = new Thread(this);
        t.start();
    }

    public static HawkAlertReader getInstance(HawkAlertBase _base, HawkAlertBroadcaster _queue){
        if (reader == null){
            reader = new HawkAlertReader(_base, _queue);
        }
        return reader;
    }


    public void run(){
        ASMLog.verbose.println("HawkAlertReader:run() entered. ");
        byte[] alert = null;
        try { 
            while(isAlive) {
                if(isRunning) {
                    // Waits on the same monitor that registerForAlert and stop notify. The
                    // emptiness is checked once, so after waking it goes on to read even if the
                    // set is empty again.
                    synchronized (queue.listenerSet) {
                        if( queue.listenerSet.isEmpty() )
                        {
                            ASMLog.verbose.println("HawkAlertReader:run() listenerSet is empty...sleeping. ");
                            queue.listenerSet.wait();
                            ASMLog.verbose.println("HawkAlertReader:run() Reader woke up. ");
                        }
                    }

                    // Checked again so that a stop issued during the wait exits without another
                    // read.
                    if(isAlive) {
                        ASMLog.verbose.println("HawkAlertReader:run()  getting one alert.");
                        try {
                            alert = base.getOneAlert();
                        } catch(Exception e) {
                            ASMLog.verbose.println("HawkAlertReader:run() caught exception  " + e);
                            alert = null;
                        }
                        // A null alert, from a read that returned nothing or failed, is not
                        // queued.
                        if( alert != null )
                            queue.enqueue(new HawkAlertElement(alert, queue));
                    }
                } else {
                    synchronized(this)
                    {
                        // Woken by resume's notify; suspend itself does not interrupt a read
                        // already under way.
                        wait(); // awaits to be resumed.
                    }
                }
            }
        } catch(Exception e) {
            ASMLog.verbose.println("HawkAlertReader:run() caught exception  " + e);
        }

        synchronized(this) {
            // Wakes one thread, if any, waiting on this reader's monitor as the thread finishes.
            notify();
        }
        ASMLog.verbose.println("HawkAlertReader:run()  Exiting. ");
    }

    // NOTE: This is hose-your-event-queue-spooler suspension/resumption
    //       Do NOT simply assume you can go suspend the reader thread and suspect that your app will continue to behave.
    public synchronized void suspend(){
        isRunning = false;
    }

    public synchronized void resume(){
        isRunning = true;
        notify();
    }

    public synchronized void stop(){
        ASMLog.verbose.println("HawkAlertReader:stop() Called. ");
        // Clearing the flag alone would not end a wait on listenerSet, so that monitor is notified
        // too.
        isAlive = false;
        synchronized(queue.listenerSet) {
            queue.listenerSet.notify();
        }
        ASMLog.verbose.println("HawkAlertReader:stop() exiting. ");

    }
}
