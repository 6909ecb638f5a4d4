/*
 * Decodes a voltage fault alert whose single data byte is a fault bitmask and renders it as
 * localized text from the H8AlertResponseStrings bundle. The constructor parses the frame, and
 * printCmd logs the text that getAlertDescriptor produces.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.util.debug.ASMLog;

import java.util.ResourceBundle;

public class AlertVoltageFaultResponse extends HawkCmd
{
    protected byte _rawData;

    public AlertVoltageFaultResponse(byte[] cmd_bytes)
        throws CmdInvalidException
    {
        getCmdFromBytes(cmd_bytes);
        setResponseType((byte) 0);
    }

    @Override
    public void getCmdFromBytes(byte[] cmd_bytes)
        throws CmdInvalidException
    {
        // Failures are only logged and nothing is thrown, so the object is still built; after a
        // short frame _rawData keeps its default of 0, which getAlertDescriptor reports as normal.
        try {
            setCmdLength(cmd_bytes[0]);
            setCmdType(cmd_bytes[1]);
            _rawData = cmd_bytes[2];
        } catch(Exception e) {
            ASMLog.error.println("AlertVoltageFaultResponse: "
                                 + "getCmdFromBytes() caught exception "
                                 + e);
        }
    }

    @Override
    public void printCmd()
    {
        try {
            ASMLog.verbose.println("Alert Voltage Fault: "
                                   + this.getAlertDescriptor());
        } catch(CmdUnsupportedException cue) {
            ASMLog.error.println("Alert Voltage Fault: UNSUPPORTED");
        }
    }

    @Override
    public String getAlertDescriptor()
        throws CmdUnsupportedException
    {
        ResourceBundle logEntryResource =
            ResourceBundle.getBundle("com.ibm.sysmgt.lib.protocol.hawk.common"
                                     + ".H8AlertResponseStrings");

        // Zero means no fault bits are set, so the single normal text is returned.
        if(0 == _rawData) {
            return logEntryResource.getString("VOLT_FAULT_NORMAL");
        }

        StringBuffer retVal = new StringBuffer();
        Object[] formatParams = new Object[1];

        // Each fault is its bit (0x01, 0x02, 0x80), followed by ", " while a higher bit is set.
        if((_rawData & 0x01) != 0) {
            retVal.append(logEntryResource
                          .getString("VOLT_FAULT_EMERGENCY_POWER"));
            // Masking with 0xFF compares the byte as unsigned, so when 0x80 is set the value is at
            // least 128 and the separator is still added; 0x81 gives the emergency power text, ",
            // ", then the non-redundant text.
            if((_rawData & 0xFF) >= 0x02) {
                retVal.append(", ");
            }
        }

        if((_rawData & 0x02) != 0) {
            retVal.append(logEntryResource
                          .getString("VOLT_FAULT_OVER_CURRENT"));
            // In the same way, 0x82 yields the over-current text, ", ", then the non-redundant
            // text.
            if((_rawData & 0xFF) >= 0x04) {
                retVal.append(", ");
            }
        }

        if((_rawData & 0x80) != 0) {
            retVal.append(logEntryResource
                          .getString("VOLT_FAULT_NON_REDUNDANT"));
        }

        return retVal.toString();
    }
}
