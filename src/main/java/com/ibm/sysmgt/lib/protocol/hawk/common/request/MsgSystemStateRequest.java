/*
 * Builds a fixed Hawk read command with no data bytes; HawkSystemStatisticsProvider.currentState
 * sends it.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Reads the system state (MsgSystemStateResponse).
 */
public class MsgSystemStateRequest extends HawkCmd {

    public MsgSystemStateRequest() {
        setCmdLength((byte)0x01);
        setCmdType((byte)0x56);
        setCmdData(new byte[0]);
        // Response type 3 with the read flag set, as for the other Msg read requests.
        setResponseType((byte)3);
        setIsReadFlag(true);
    }

}
