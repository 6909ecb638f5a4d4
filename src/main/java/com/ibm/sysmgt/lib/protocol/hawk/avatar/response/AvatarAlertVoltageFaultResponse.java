/*
 * Converts the voltage fault status in the inherited _rawData field into a comma-separated list of
 * localized fault names from the H8AlertResponseStrings bundle. Each of the eight low bits maps to
 * one fixed key and is checked from 0x01 upward. The result keeps that bit order.
 */
package com.ibm.sysmgt.lib.protocol.hawk.avatar.response;

import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertVoltageFaultResponse;

import java.util.ResourceBundle;

public class AvatarAlertVoltageFaultResponse extends AlertVoltageFaultResponse {

    public AvatarAlertVoltageFaultResponse(byte cmdBytes[])
        throws com.ibm.sysmgt.lib.exception.CmdInvalidException
    {
        super(cmdBytes);

    }

    /**
     * Returns VOLT_FAULT_NORMAL when the raw value is zero. Otherwise it appends names in
     * bit order, adding a comma only when a higher fault bit is also set.
     */
    public String getAlertDescriptor()
    throws com.ibm.sysmgt.lib.exception.CmdUnsupportedException
    {
        ResourceBundle logEntryResource = ResourceBundle.getBundle("com.ibm.sysmgt.lib.protocol.hawk.common.H8AlertResponseStrings");

        if( 0x00 == _rawData ) //No voltage fault
        {
            return logEntryResource.getString("VOLT_FAULT_NORMAL");
        }
        else
        {
            StringBuffer retVal = new StringBuffer();
            Object params[] = new Object[1];

            // Bit 0x01 is emergency power. The masks 0xFE, 0xFC and so on select every bit above
            // the current one.
            if((_rawData & 0x01) != 0) {
                retVal.append(logEntryResource.getString("VOLT_FAULT_EMERGENCY_POWER"));
                if((_rawData & 0xFE) != 0) {
                    retVal.append(", ");
                }
            }
            if((_rawData & 0x02) != 0) {
                retVal.append(logEntryResource.getString("VOLT_FAULT_5V_A"));
                // Example: with _rawData 0x06, 5V_A is appended, and 0x06 & 0xFC is 0x04, so a
                // comma follows. Then 12V_A is appended, and 0x06 & 0xF8 is 0, so no trailing
                // comma is added.
                if((_rawData & 0xFC) != 0) {
                    retVal.append(", ");
                }
            }
            if((_rawData & 0x04) != 0) {
                retVal.append(logEntryResource.getString("VOLT_FAULT_12V_A"));
                if((_rawData & 0xF8) != 0) {
                    retVal.append(", ");
                }
            }
            if((_rawData & 0x08) != 0) {
                // Bits 0x08 through 0x40 map to 12V lines B through E in order.
                retVal.append(logEntryResource.getString("VOLT_FAULT_12V_B"));
                if((_rawData & 0xF0) != 0) {
                    retVal.append(", ");
                }
            }
            if((_rawData & 0x10) != 0) {
                retVal.append(logEntryResource.getString("VOLT_FAULT_12V_C"));
                if((_rawData & 0xE0) != 0) {
                    retVal.append(", ");
                }
            }
            if((_rawData & 0x20) != 0) {
                retVal.append(logEntryResource.getString("VOLT_FAULT_12V_D"));
                if((_rawData & 0xC0) != 0) {
                    retVal.append(", ");
                }
            }
            if((_rawData & 0x40) != 0) {
                retVal.append(logEntryResource.getString("VOLT_FAULT_12V_E"));
                if((_rawData & 0x80) != 0) {
                    retVal.append(", ");
                }
            }

            // The top bit marks non-redundant power.
            if((_rawData & 0x80) != 0) {
                retVal.append(logEntryResource.getString("VOLT_FAULT_NON_REDUNDANT"));
            }

            // The text holds only the names whose bits are set, so an unmatched bit pattern cannot
            // occur once _rawData is nonzero.
            return retVal.toString();
        }
    }



}
