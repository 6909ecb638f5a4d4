/*
 * Builds a fixed Hawk command with no data bytes; all fields are set in the constructor.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Clears the Hawk log.
 */
public class MsgClearLogRequest extends HawkCmd {

    public MsgClearLogRequest() {
        setCmdLength((byte)0x01);
        setCmdType((byte)0x58);
        setCmdData(new byte[0]);
        // Response type 1 without the read flag, like the reboot request; the read requests use 3.
        setResponseType((byte)1);
        setIsReadFlag(false);
    }

}
