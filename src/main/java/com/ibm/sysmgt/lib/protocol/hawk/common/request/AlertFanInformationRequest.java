package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Reads which fans are expected, installed and failed, and their speeds; answered as an alert.
 */
public class AlertFanInformationRequest extends HawkCmd {

    public AlertFanInformationRequest() {
        setCmdLength((byte)0x01);
        setCmdType((byte)0xA2);
        setCmdData(new byte[0]);
        // Type 4 reply and a clear read flag, matching the other alert-answered requests.
        setResponseType((byte)4);
        setIsReadFlag(false);
    }

}
