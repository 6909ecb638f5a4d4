/*
 * Extends the reset command with a 16-bit interval under the same type 0xAD. The payload is the
 * watchdog ID followed by the two interval bytes.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.util.debug.ASMLog;

/**
 * Sets a watchdog with the given interval.
 */
public class AlertSetWatchdogRequest extends AlertResetWatchdogRequest {

    protected int _interval;

    public AlertSetWatchdogRequest(byte watchdog_id, int interval){
        // The superclass sets length 2 and response type 3; both are overwritten just below for
        // the longer payload.
        super(watchdog_id);
        setCmdLength((byte)0x04);
        setCmdType((byte)0xAD);
        setInterval(interval);
        setResponseType((byte)4);
        setIsReadFlag(true);
    }

    public byte[] flattenCommandData(){
        try{
        _cmd_data = new byte[3];
        _cmd_data[0] = getWatchdogID();
        // The cast keeps only the low 16 bits, so an interval of 70000 is sent as 4464; the two
        // bytes are stored in the order convertShortToBytes returns them.
        byte[] highlow = UtilityFormatter.convertShortToBytes((short)getInterval());
        _cmd_data[1] = highlow[0];
        _cmd_data[2] = highlow[1];
        return _cmd_data;
        }
        catch (ArrayIndexOutOfBoundsException oobe){
            ASMLog.error.println("AlertSetWatchdogRequest:flattenCommandData() caught exception "+ oobe);
            return null;
        }
    }

    public int getInterval() {
        return _interval;
    }
    public void setInterval(int interval) {
        this._interval = interval;
    }
}
