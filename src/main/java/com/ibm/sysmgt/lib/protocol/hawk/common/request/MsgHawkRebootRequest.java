/*
 * Builds a fixed Hawk command with no data bytes, set up entirely in its constructor.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Restarts the Hawk processor.
 */
public class MsgHawkRebootRequest extends HawkCmd {

    public MsgHawkRebootRequest() {
        setCmdLength((byte)0x01);
        setCmdType((byte)0xFD);
        setCmdData(new byte[0]);
        // Response type 1 without the read flag, like the clear-log request; the read requests use
        // 3.
        setResponseType((byte)1);
        setIsReadFlag(false);
    }

}
