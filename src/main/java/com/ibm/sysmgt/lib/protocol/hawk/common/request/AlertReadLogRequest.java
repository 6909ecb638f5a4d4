package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Reads the first entry of the Hawk log (MsgReadNextLogRequest reads the next); answered as an alert.
 */
public class AlertReadLogRequest extends HawkCmd {

    public AlertReadLogRequest() {
        setCmdLength((byte)0x01);
        setCmdType((byte)0xAB);
        setCmdData(new byte[0]);
        // Type 4 with read flag clear, while MsgReadNextLogRequest uses type 3 and a set flag.
        setResponseType((byte)4);
        setIsReadFlag(false);
    }

}
