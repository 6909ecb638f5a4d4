/*
 * Builds a command with an empty payload; the inherited flattenCommandData returns that empty
 * copy, so framing writes length byte 1.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

public class AlertVoltageFaultRequest extends HawkCmd {

    public AlertVoltageFaultRequest() {
        setCmdLength((byte)0x01);
        setCmdData(new byte[0]);
        setResponseType((byte)3);
        setIsReadFlag(false);
    }

}
