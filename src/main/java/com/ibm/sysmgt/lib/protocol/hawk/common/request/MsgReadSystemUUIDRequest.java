/*
 * Builds a fixed Hawk read command with no data bytes; HawkUUIDProvider.rUUID sends it on each
 * call.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Reads the system UUID (MsgReadSystemUUIDResponse).
 */
public class MsgReadSystemUUIDRequest extends HawkCmd {

    public MsgReadSystemUUIDRequest() {
        setCmdLength((byte)0x01);
        setCmdType((byte)0x13);
        setCmdData(new byte[0]);
        // Response type 3 with the read flag set, as for the other Msg read requests.
        setResponseType((byte)3);
        setIsReadFlag(true);
    }

}
