/*
 * Turns an SMI alert status value into readable text for this board, using strings from the shared
 * alert resource bundle. Zero gives the normal string. Otherwise, names for bits 0x1, 0x2, 0x4,
 * 0x8 and 0x80 are appended in that order, and the CPU error text is formatted by MessageFormat to
 * carry the CPU number.
 */
package com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertSMIResponse;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * AlertSMI Response.
 * This class represents the AlertSMI msg
 */
public class SapphireQuartzAlertSMIResponse extends AlertSMIResponse {

    public SapphireQuartzAlertSMIResponse(byte[] cmd_bytes) throws CmdInvalidException {
        super(cmd_bytes);
    }

    //** Methods ********************************************
    //******************************************************

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertSMIResponse#getAlertDescriptor()
     */
    public String getAlertDescriptor() throws CmdUnsupportedException {

        ResourceBundle logEntryResource = java.util.ResourceBundle.getBundle("com.ibm.sysmgt.lib.protocol.hawk.common.H8AlertResponseStrings");

        if (0x00 == _rawData) {
            return logEntryResource.getString("SMI_NORMAL");
        } // if no error detected
        else { // Else print all appropriate errors

            StringBuffer retVal = new StringBuffer();

            final int THREE_IN_MASK = 0x2;
            final int FOUR_IN_MASK = 0x4;
            final int FIVE_IN_MASK = 0x8;

            Object[] formatParams = new Object[1];

            if ((_rawData & 0x1) != 0) {
                retVal.append(logEntryResource.getString("SMI_S_ERROR"));
                // Each separator test checks only the later named bits, so bits 0x10 through 0x40
                // add no comma and no text. For 0x85, SMI_S_ERROR gets a comma since 0x84 is set,
                // the CPU 1 error gets one since 0x80 is set, and SMI_RTC_REQUEST ends the string.
                if ((_rawData & (0x80 | FIVE_IN_MASK | FOUR_IN_MASK | THREE_IN_MASK)) != 0) {
                    retVal.append(", ");
                } // if
            } // if

            if ((_rawData & THREE_IN_MASK) != 0) {
                formatParams[0] = new Integer(2);
                retVal.append(logEntryResource.getString("SMI_P_ERROR"));
                if ((_rawData & (0x80 | FIVE_IN_MASK | FOUR_IN_MASK)) != 0) {
                    retVal.append(", ");
                } // if
            } // if

            if ((_rawData & FOUR_IN_MASK) != 0) {
                // Bit 0x4 reports CPU 1 and bit 0x8 reports CPU 2 through the same SMI_CPU_ERROR
                // pattern. The shared formatParams slot is overwritten before each format call.
                formatParams[0] = new Integer(1);
                retVal.append(MessageFormat.format(logEntryResource.getString("SMI_CPU_ERROR"), formatParams));
                if ((_rawData & (0x80 | FIVE_IN_MASK)) != 0) {
                    retVal.append(", ");
                } // if
            } // if

            if ((_rawData & FIVE_IN_MASK) != 0) {
                formatParams[0] = new Integer(2);
                retVal.append(MessageFormat.format(logEntryResource.getString("SMI_CPU_ERROR"), formatParams));
                if ((_rawData & 0x80) != 0) {
                    retVal.append(", ");
                } // if
            } // if

            if ((_rawData & 0x80) != 0) {
                retVal.append(logEntryResource.getString("SMI_RTC_REQUEST"));
            } // if

            return retVal.toString();
        } // else
    }
}
