package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Reads the I/O voltages and which of them are out of range; answered as an alert.
 */
public class AlertIOVoltageRequest extends HawkCmd {

    public AlertIOVoltageRequest() {
        setCmdLength((byte)0x01);
        setCmdType((byte)0xB6);
        setCmdData(new byte[0]);
        // Type 4 and read flag false, as for AlertVoltageRequest; Msg reads use 3 and true.
        setResponseType((byte)4);
        setIsReadFlag(false);
    }

}
