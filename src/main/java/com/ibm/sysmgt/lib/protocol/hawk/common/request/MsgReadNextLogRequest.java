package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Reads the next entry of the Hawk log, after AlertReadLogRequest.
 */
public class MsgReadNextLogRequest extends HawkCmd {

    public MsgReadNextLogRequest() {
        setCmdLength((byte)0x01);
        setCmdType((byte)0x57);
        setCmdData(new byte[0]);
        // Type 3 with read flag set, unlike AlertReadLogRequest's type 4 and clear flag.
        setResponseType((byte)3);
        setIsReadFlag(true);
    }

}
