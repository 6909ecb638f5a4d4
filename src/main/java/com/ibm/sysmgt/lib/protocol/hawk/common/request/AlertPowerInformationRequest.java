package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Reads which power supplies are expected, present and good; answered as an alert.
 */
public class AlertPowerInformationRequest extends HawkCmd {

    public AlertPowerInformationRequest() {
        setCmdLength((byte)0x01);
        setCmdType((byte)0xA3);
        setCmdData(new byte[0]);
        // Same settings as the other alert-answered requests: no data, type 4, read flag clear.
        setResponseType((byte)4);
        setIsReadFlag(false);
    }

}
