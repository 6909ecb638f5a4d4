package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Reads the list of I/O voltages the system monitors.
 */
public class MsgIOVoltageListRequest extends HawkCmd {

    public MsgIOVoltageListRequest() {
        setCmdLength((byte)0x01);
        setCmdType((byte)0xB9);
        setCmdData(new byte[0]);
        // Type 3 with read flag set, as for MsgVoltageListRequest and the other reads.
        setResponseType((byte)3);
        setIsReadFlag(true);
    }

}
