/*
 * Holds a single process-wide queue that fans alert byte arrays out to registered listeners.
 * Registration, removal and broadcast all synchronize on listenerSet. Each change rebuilds
 * listenerArray, so delivery loops over a fixed array. Registering also notifies listenerSet,
 * which wakes a HawkAlertReader thread waiting there while no listeners exist.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.system;

import com.ibm.sysmgt.lib.comm.hawk.HawkAlertBase;
import com.ibm.util.CircularQueue;
import com.ibm.util.SelfProcessingQueue;
import com.ibm.util.debug.ASMLog;

import java.util.Vector;

public class HawkAlertBroadcaster extends SelfProcessingQueue{
    /**
     * Replaced on every change and never edited in place, so a reference taken under the lock
     * stays consistent.
     */
    protected HawkAlertListener[] listenerArray = null;
    protected Vector listenerSet = null;

    public static HawkAlertBroadcaster queue = null;
    public static HawkAlertBase base = null;

    protected HawkAlertBroadcaster(HawkAlertBase _base){
        super(new CircularQueue());
        listenerArray = new HawkAlertListener[0];
        listenerSet = new Vector();
        base = _base;
    }

    /**
     * Only the first call creates the instance and sets the static base; later calls return it and
     * ignore their argument.
     */
    public static HawkAlertBroadcaster getInstance(HawkAlertBase _base){
        if (queue == null){
            queue = new HawkAlertBroadcaster(_base);
        }
        return queue;
    }

    public void registerForAlert(HawkAlertListener _listener){
        ASMLog.verbose.println("HawkAlertBroadcaster:registerForAlert()  entered. ");
        synchronized(listenerSet){
            ASMLog.verbose.println("HawkAlertBroadcaster:registerForAlert() got the lock...so adding the listener to the list");
            // Vector.contains compares with equals, so registering the same listener twice adds it
            // only once.
            if (listenerSet.contains(_listener)) {
                ASMLog.verbose.println("HawkAlertBroadcaster:registerForAlert() we already have this listener in our list");
                return;
            } else {
                ASMLog.verbose.println("HawkAlertBroadcaster:registerForAlert()  adding listener");
                listenerSet.addElement(_listener);
                listenerArray = new HawkAlertListener[listenerSet.size()];
                listenerSet.copyInto(listenerArray);
                ASMLog.verbose.println("HawkAlertBroadcaster::registerForAlert()  successful. ");
                // Wakes one thread waiting on listenerSet, which lets the reader resume polling
                // once the first listener arrives.
                listenerSet.notify();
            }
        }
    }

    public void deregisterForAlert(HawkAlertListener _listener){
        ASMLog.verbose.println("HawkAlertBroadcaster:deregisterForAlert()  entered. ******************************************");
        synchronized(listenerSet){
            ASMLog.verbose.println("HawkAlertBroadcaster:deregisterForAlert()  got lock on listenerSet...so removing listener from list ");
            // removeElement drops only the first equal entry, and the array is rebuilt only if
            // something was removed; no waiting thread is notified.
            if (listenerSet.removeElement(_listener)) {
                listenerArray = new HawkAlertListener[listenerSet.size()];
                listenerSet.copyInto(listenerArray);
            }
        }
    }
    
    /**
     * Listeners are called while the lock is held, so registration and removal from other threads
     * block until delivery to every listener finishes.
     */
    public void broadcastEvent(byte[] alertBytes){
        ASMLog.verbose.println("HawkAlertBroadcaster::broadcastEvent() entered!");
        synchronized(listenerSet){
            HawkAlertListener [] listeners = listenerArray;
            for (int i = 0; i < listeners.length; i++){
                listeners[i].alertOccurred(alertBytes);
            }
        }
    }

}
