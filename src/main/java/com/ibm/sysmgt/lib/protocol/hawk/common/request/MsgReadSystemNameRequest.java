/*
 * Builds a fixed Hawk read command with no data bytes, set up entirely in its constructor.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Reads the system name.
 */
public class MsgReadSystemNameRequest extends HawkCmd {

    public MsgReadSystemNameRequest() {
        setCmdLength((byte)0x01);
        setCmdType((byte)0x14);
        setCmdData(new byte[0]);
        // Response type 3 with the read flag set, as for the other Msg read requests.
        setResponseType((byte)3);
        setIsReadFlag(true);
    }

}
