/*
 * Decodes a watchdog alert whose one data byte identifies the watchdog and maps that id to
 * localized text from the H8AlertResponseStrings bundle. Header handling comes from the
 * AlertResetWatchdogRequest superclass, and the constructor parses before marking the object as a
 * response.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertResetWatchdogRequest;
import com.ibm.util.debug.ASMLog;

import java.util.ResourceBundle;

public class AlertWatchdogResponse extends AlertResetWatchdogRequest
{
    protected byte _watchdog_id;

    public AlertWatchdogResponse(byte[] cmd_bytes)
        throws CmdInvalidException
    {
        getCmdFromBytes(cmd_bytes);
        setResponseType((byte) 0);
    }

    @Override
    public void getCmdFromBytes(byte[] cmd_bytes)
        throws CmdInvalidException
    {
        // Failures are only logged; a short frame leaves _watchdog_id at its default of 0, which
        // getAlertDescriptor then reports with the WATCHDOG_POST text.
        try {
            setCmdLength(cmd_bytes[0]);
            setCmdType(cmd_bytes[1]);
            _watchdog_id = cmd_bytes[2];
        } catch(Exception e) {
            ASMLog.error.println("AlertWatchdogResponse: "
                                 + "getCmdFromBytes() caught exception "
                                 + e);
        }
    }

    public byte getWatchdogID()
    {
        return _watchdog_id;
    }

    @Override
    public String getAlertDescriptor()
        throws CmdUnsupportedException
    {
        ResourceBundle logEntryResource = ResourceBundle
            .getBundle("com.ibm.sysmgt.lib.protocol.hawk.common"
                       + ".H8AlertResponseStrings");
        String retVal = new String();
        // The switch works on the signed byte, so a frame byte of 0xFF arrives as -1 and falls
        // through to WATCHDOG_DEFAULT like every id other than 0 and 1.
        switch(_watchdog_id) {
            case 0:
                retVal = logEntryResource.getString("WATCHDOG_POST");
                break;
            case 1:
                retVal = logEntryResource.getString("WATCHDOG_OS");
                break;
            default:
                retVal = logEntryResource.getString("WATCHDOG_DEFAULT");
                break;
            }

        return retVal;
    }

    @Override
    public void printCmd()
    {
        ASMLog.verbose.println("Cmd Length:  " + getCmdLength());
        ASMLog.verbose.println("Cmd Type ID: " + getCmdType());
        ASMLog.verbose.println("Watchdog ID: " + getWatchdogID());
    }
}
