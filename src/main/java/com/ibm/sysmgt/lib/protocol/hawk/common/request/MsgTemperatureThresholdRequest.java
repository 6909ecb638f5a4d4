package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Reads the warning and shutdown thresholds of the temperature sensors.
 */
public class MsgTemperatureThresholdRequest extends HawkCmd {

    public MsgTemperatureThresholdRequest() {
        setCmdLength((byte)0x01);
        setCmdType((byte)0xE0);
        setCmdData(new byte[0]);
        // Type 3 and read flag set, unlike AlertTemperatureRequest's type 4 and clear flag.
        setResponseType((byte)3);
        setIsReadFlag(true);
    }

}
