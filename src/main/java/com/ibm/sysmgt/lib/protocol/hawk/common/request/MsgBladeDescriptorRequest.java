package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Reads the blade descriptor: UUID, FRU, serial number, slot, width and name.
 */
public class MsgBladeDescriptorRequest extends HawkCmd {

    public MsgBladeDescriptorRequest() {
        setCmdLength((byte)0x01);
        setCmdType((byte)0x54);
        setCmdData(new byte[0]);
        // Takes no data bytes; the reply is type 3 with the read flag set.
        setResponseType((byte)3);
        setIsReadFlag(true);
    }

}
