/*
 * Builds a fixed Hawk read command with no data bytes; HawkSystemStatisticsProvider.powerOn sends
 * it.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Reads whether the system is powered on (MsgPowerStateResponse).
 */
public class MsgPowerStateRequest extends HawkCmd {

    public MsgPowerStateRequest() {
        setCmdLength((byte)0x01);
        setCmdType((byte)0x55);
        setCmdData(new byte[0]);
        // Response type 3 with the read flag set, as for the other Msg read requests.
        setResponseType((byte)3);
        setIsReadFlag(true);
    }

}
