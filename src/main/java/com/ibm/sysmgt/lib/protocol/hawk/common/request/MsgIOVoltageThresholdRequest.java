/*
 * Builds a fixed Hawk read command with no data bytes; every field is set once in the constructor.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Reads the thresholds of the monitored I/O voltages.
 */
public class MsgIOVoltageThresholdRequest extends HawkCmd {

    public MsgIOVoltageThresholdRequest() {
        setCmdLength((byte)0x01);
        setCmdType((byte)0xBA);
        setCmdData(new byte[0]);
        // Response type 3 with the read flag set, as for the other Msg read requests.
        setResponseType((byte)3);
        setIsReadFlag(true);
    }

}
