/*
 * Builds a watchdog command whose payload is just a watchdog ID, sent with the read flag set and
 * response type 3; AlertSetWatchdogRequest reuses this constructor and adds an interval.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.util.debug.ASMLog;

public class AlertResetWatchdogRequest extends HawkCmd {


    protected byte _watchdog_id;

    /**
     * These IDs are ints, so callers cast them to byte before passing them to the constructor.
     */
    public static final int WATCHDOG_ID_POST                    = 0x00;
    public static final int WATCHDOG_ID_OS                      = 0x01;
    public static final int WATCHDOG_ID_APPLICATION_CALLBACK    = 0x02;

    /**
     * Every field keeps its Java default here: type 0, no ID, no response type.
     */
    public AlertResetWatchdogRequest() {

    }

    public AlertResetWatchdogRequest(byte watchdog_id){
        setCmdLength((byte)0x02);
        // setCmdType also copies 0xAD into the expected command type.
        setCmdType((byte)0xAD);
        setWatchdogID(watchdog_id);
        setResponseType((byte)3);
        setIsReadFlag(true);
    }

    public byte[] flattenCommandData(){
        try{
        _cmd_data = new byte[1];
        _cmd_data[0] = getWatchdogID();
        return _cmd_data;
        }
        catch (ArrayIndexOutOfBoundsException oobe){
             // The exception is logged and null is returned in place of a payload.
             ASMLog.error.println("AlertResetWatchdogRequest:flattenCommandData() caught exception "+ oobe);
              return null;
        }
    }

    public byte getWatchdogID() {
        return _watchdog_id;
    }
    public void setWatchdogID(byte watchdog_id) {
        this._watchdog_id = watchdog_id;
    }


}
