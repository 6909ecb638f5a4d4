package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Reads the list of voltages the system monitors.
 */
public class MsgVoltageListRequest extends HawkCmd {

    public MsgVoltageListRequest() {
        setCmdLength((byte)0x01);
        setCmdType((byte)0xE9);
        setCmdData(new byte[0]);
        // Type 3 with the read flag set, as for MsgIOVoltageListRequest.
        setResponseType((byte)3);
        setIsReadFlag(true);
    }

}
