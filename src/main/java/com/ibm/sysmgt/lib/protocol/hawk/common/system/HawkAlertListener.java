/*
 * Waits for one alert ID: each broadcast alert is checked at byte 1, and a match is stored and
 * wakes threads waiting on this listener object.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.system;

import com.ibm.util.debug.ASMLog;

public class HawkAlertListener {
    public byte expectedAlertID = -1;
    public byte[] alertBytes = null;

    public HawkAlertListener(byte id) {
        expectedAlertID = id;
    }

    public void alertOccurred(byte[] alert){
        ASMLog.verbose.println("HawkAlertListener:alertOccurred() got alert: " + alert + "^^^^^^^^^^^^^^^^^^^^^^^^^^^" );
        // A non-null alert must have at least two bytes, or reading index 1 throws
        // ArrayIndexOutOfBoundsException.
        if( (alert != null) && (alert[1] == expectedAlertID) ){
            // Stored before notifyAll so a woken waiter finds it through getAlert; it is never
            // cleared, so later matches overwrite it.
            this.alertBytes = alert;
            ASMLog.verbose.println("HawkAlertListener:alertOccurred()  Wanted " + expectedAlertID + "  Got " + this.alertBytes[1]);
            synchronized (this) {
                this.notifyAll();
            }
        } else {
            ASMLog.verbose.println("HawkAlertListener:alertOccurred()  Didn't get right alert.");
        }
    }

    public byte[] getAlert(){
        return alertBytes;
    }
    
    
}
