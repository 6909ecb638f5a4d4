package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Reads the next pending alert; a reply of this request's own type means none is pending.
 */
public class AlertInformationRequest extends HawkCmd {

    public AlertInformationRequest() {
        setCmdLength((byte)0x01);
        setCmdType((byte)0xA9);
        setCmdData(new byte[0]);
        // Unlike the other Alert requests, this takes a type 3 reply with the read flag set.
        setResponseType((byte)3);
        setIsReadFlag(true);
    }

}
