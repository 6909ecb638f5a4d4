package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Reads the system information: box id and the number of CPUs, DIMMs, power supplies and fans.
 */
public class MsgSystemInformationRequest extends HawkCmd {

    public MsgSystemInformationRequest() {
        setCmdLength((byte)0x01);
        setCmdType((byte)0x51);
        setCmdData(new byte[0]);
        // A plain read with no data bytes: type 3 reply, read flag set.
        setResponseType((byte)3);
        setIsReadFlag(true);
    }

}
