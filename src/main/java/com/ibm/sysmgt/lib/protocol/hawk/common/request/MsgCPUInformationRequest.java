package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Reads which CPUs are present and each one's id, frequency and voltages.
 */
public class MsgCPUInformationRequest extends HawkCmd {

    public MsgCPUInformationRequest() {
        setCmdLength((byte)0x01);
        setCmdType((byte)0x21);
        setCmdData(new byte[0]);
        // Plain read: no data, type 3 reply, read flag set, like the other Msg requests.
        setResponseType((byte)3);
        setIsReadFlag(true);
    }

}
