/*
 * Builds the one-byte acknowledgement command for an alert ID. The constructor fixes length, type,
 * response type and read flag, and flattenCommandData supplies the ID that
 * HawkCmd.getFormattedCommandBytes frames.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

public class AlertInformationAcknowledgement extends HawkCmd {

    protected byte _alert_id;

    public AlertInformationAcknowledgement(byte alert_id) {
        setAlertID(alert_id);
        setCmdLength((byte)0x02);
        setCmdType((byte)0xA1);
        setResponseType((byte)1);
        setIsReadFlag(false);
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd#flattenCommandData()
     */
    public byte[] flattenCommandData() {
        // The payload is rebuilt on every call, so a later setAlertID is picked up; framing then
        // writes length byte 2 (1 payload byte plus 1).
        _cmd_data = new byte[1];
        _cmd_data[0] = getAlertID();
        return _cmd_data;
    }

    public byte getAlertID() {
        return _alert_id;
    }

    public void setAlertID(byte alert_id) {
        this._alert_id = alert_id;
    }
}
