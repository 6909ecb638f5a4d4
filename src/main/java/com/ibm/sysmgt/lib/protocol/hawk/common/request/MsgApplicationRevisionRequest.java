/*
 * Builds a fixed Hawk command with no data bytes; every field is set once in the constructor.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Reads the revision of the Hawk application.
 */
public class MsgApplicationRevisionRequest extends HawkCmd {

    public MsgApplicationRevisionRequest() {
        setCmdLength((byte)0x01);
        setCmdType((byte)0x5A);
        setCmdData(new byte[0]);
        // Response type 3 with the read flag set, as every Msg read request here uses.
        setResponseType((byte)3);
        setIsReadFlag(true);
    }

}
