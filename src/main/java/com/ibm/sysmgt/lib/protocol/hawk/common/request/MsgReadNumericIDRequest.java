/*
 * Builds a fixed Hawk read command with no data bytes, set up entirely in its constructor.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Reads the numeric id.
 */
public class MsgReadNumericIDRequest extends HawkCmd {

    public MsgReadNumericIDRequest() {
        setCmdLength((byte)0x01);
        setCmdType((byte)0x15);
        setCmdData(new byte[0]);
        // Response type 3 with the read flag set, as for the other Msg read requests.
        setResponseType((byte)3);
        setIsReadFlag(true);
    }

}
