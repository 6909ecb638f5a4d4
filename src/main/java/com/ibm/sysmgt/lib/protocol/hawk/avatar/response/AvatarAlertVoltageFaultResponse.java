package com.ibm.sysmgt.lib.protocol.hawk.avatar.response;

import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertVoltageFaultResponse;

import java.util.ResourceBundle;

/**
 * Voltage fault alert response that turns the raw fault byte into a list of localized fault names.
 */
public class AvatarAlertVoltageFaultResponse extends AlertVoltageFaultResponse {

    public AvatarAlertVoltageFaultResponse(byte cmdBytes[])
        throws com.ibm.sysmgt.lib.exception.CmdInvalidException
    {
        super(cmdBytes);

    }

    /**
     * Returns VOLT_FAULT_NORMAL when the raw value is zero. Otherwise it appends names in
     * threshold order, adding a comma only when the raw value is above the current threshold.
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
            // Allocated but not used in this method.
            Object params[] = new Object[1];

            if(_rawData >= 0x01) {
                retVal.append(logEntryResource.getString("VOLT_FAULT_EMERGENCY_POWER"));
                if(_rawData > 0x01) {
                    retVal.append(", ");
                }
            }
            if(_rawData >= 0x02) {
                retVal.append(logEntryResource.getString("VOLT_FAULT_5V_A"));
                if(_rawData > 0x02) {
                    retVal.append(", ");
                }
            }
            if(_rawData >= 0x04) {
                retVal.append(logEntryResource.getString("VOLT_FAULT_12V_A"));
                if(_rawData > 0x04) {
                    retVal.append(", ");
                }
            }
            if(_rawData >= 0x08) {
                retVal.append(logEntryResource.getString("VOLT_FAULT_12V_B"));
                if(_rawData > 0x08) {
                    retVal.append(", ");
                }
            }
            if(_rawData >= 0x10) {
                retVal.append(logEntryResource.getString("VOLT_FAULT_12V_C"));
                if(_rawData > 0x10) {
                    retVal.append(", ");
                }
            }
            if(_rawData >= 0x20) {
                retVal.append(logEntryResource.getString("VOLT_FAULT_12V_D"));
                if(_rawData > 0x20) {
                    retVal.append(", ");
                }
            }
            if(_rawData >= 0x40) {
                retVal.append(logEntryResource.getString("VOLT_FAULT_12V_E"));
                if(_rawData > 0x40) {
                    retVal.append(", ");
                }
            }

            // The (byte) cast makes this threshold -128.
            if(_rawData >= (byte) 0x80) {
                retVal.append(logEntryResource.getString("VOLT_FAULT_NON_REDUNDANT"));
            }

            return retVal.toString();
        }
    }



}
