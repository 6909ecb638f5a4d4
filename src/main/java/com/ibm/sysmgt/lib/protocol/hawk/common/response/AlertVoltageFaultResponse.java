package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.util.debug.ASMLog;

import java.util.ResourceBundle;

public class AlertVoltageFaultResponse extends HawkCmd
{
    /**
     * Whole fault byte is kept; descriptors compare it as a signed value.
     */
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
        // Parse errors are only logged, so a short or null frame leaves a half-filled object
        // instead of throwing.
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

        if(0 == _rawData) {
            return logEntryResource.getString("VOLT_FAULT_NORMAL");
        }

        StringBuffer retVal = new StringBuffer();
        Object[] formatParams = new Object[1];

        // Tests are by magnitude, not by bit: 0x03 reports emergency power and over current, and
        // since byte 0x80 is -128 any negative value fails every test and yields an empty string.
        if(_rawData >= 0x01) {
            retVal.append(logEntryResource
                          .getString("VOLT_FAULT_EMERGENCY_POWER"));
            if(_rawData > 0x01) {
                retVal.append(", ");
            }
        }

        if(_rawData >= 0x02) {
            retVal.append(logEntryResource
                          .getString("VOLT_FAULT_OVER_CURRENT"));
            if(_rawData > 0x02) {
                retVal.append(", ");
            }
        }

        if(_rawData >= (byte) 0x80) {
            retVal.append(logEntryResource
                          .getString("VOLT_FAULT_NON_REDUNDANT"));
        }

        return retVal.toString();
    }
}
