package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

/**
 * Reads which DASDs are expected, installed and failed on each backplane; answered as an alert.
 */
public class AlertDASDRequest extends HawkCmd {

    public AlertDASDRequest() {
        setCmdLength((byte)0x01);
        setCmdType((byte)0xA5);
        setCmdData(new byte[0]);
        // Response type 4 with the read flag clear, as every alert-answered request here uses.
        setResponseType((byte)4);
        setIsReadFlag(false);
    }

}
