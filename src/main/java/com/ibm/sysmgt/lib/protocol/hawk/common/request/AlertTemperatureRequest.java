package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Reads the temperatures and the areas past their warning or shutdown points; answered as an alert.
 */
public class AlertTemperatureRequest extends HawkCmd {

    public AlertTemperatureRequest() {
        setCmdLength((byte)0x01);
        setCmdType((byte)0xA4);
        setCmdData(new byte[0]);
        // Type 4 and read flag clear; MsgTemperatureThresholdRequest, a plain read, uses 3 and
        // true.
        setResponseType((byte)4);
        setIsReadFlag(false);
    }

}
