package com.ibm.sysmgt.lib.protocol.hawk.avatar.response;

import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertSMIResponse;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * SMI alert response that turns the raw SMI byte into a readable list of localized messages.
 */
public class AvatarAlertSMIResponse extends AlertSMIResponse{
    
    public AvatarAlertSMIResponse(byte cmdBytes[])
        throws com.ibm.sysmgt.lib.exception.CmdInvalidException
    {
        super(cmdBytes);

    }

    /**
     * Returns SMI_NORMAL when the raw value is zero. Otherwise it builds a comma-separated list
     * from H8AlertResponseStrings, with checks running from the lowest threshold to the highest.
     */
    public String getAlertDescriptor()
    throws com.ibm.sysmgt.lib.exception.CmdUnsupportedException
    {
        ResourceBundle logEntryResource = ResourceBundle.getBundle("com.ibm.sysmgt.lib.protocol.hawk.common.H8AlertResponseStrings");

        if( 0x00 == _rawData ) //No SMI-related message
        {
            return logEntryResource.getString("SMI_NORMAL");
        }
        else
        {
            //Object for MessageFormat
            StringBuffer retVal = new StringBuffer();
            // A single reusable slot holds the CPU or PCI number substituted into the message
            // pattern.
            Object params[] = new Object[1];

            // Each step compares the whole raw value against a threshold. A separator is added
            // only when the value is strictly greater than the current threshold, so the last
            // matching entry has no trailing comma.
            if(_rawData >= 0x01) {
                params[0] = new Integer(1);
                retVal.append(MessageFormat.format(logEntryResource.getString("SMI_CPU_I_ERROR"), params));
                if(_rawData > 0x01) {
                    retVal.append(", ");
                }
            }
            if(_rawData >= 0x02) {
                params[0] = new Integer(2);
                retVal.append(MessageFormat.format(logEntryResource.getString("SMI_CPU_I_ERROR"), params));
                if(_rawData > 0x02) {
                    retVal.append(", ");
                }
            }
            if(_rawData >= 0x04) {
                params[0] = new Integer(3);
                retVal.append(MessageFormat.format(logEntryResource.getString("SMI_CPU_I_ERROR"), params));
                if(_rawData > 0x04) {
                    retVal.append(", ");
                }
            }
            if(_rawData >= 0x08) {
                params[0] = new Integer(4);
                retVal.append(MessageFormat.format(logEntryResource.getString("SMI_CPU_I_ERROR"), params));
                if(_rawData > 0x08) {
                    retVal.append(", ");
                }
            }

            if (_rawData >= 0x10) {
                // PCI numbering starts at 0, while CPU numbering starts at 1.
                params[0] = new Integer(0);
                retVal.append(MessageFormat.format(logEntryResource.getString("SMI_PCI_ERROR"), params));
                if(_rawData > 0x10) {
                    retVal.append(", ");
                }
            }
            if(_rawData >= 0x20) {
                params[0] = new Integer(1);
                retVal.append(MessageFormat.format(logEntryResource.getString("SMI_PCI_ERROR"), params));
                if(_rawData > 0x20) {
                    retVal.append(", ");
                }
            }
            if(_rawData >= 0x40) {
                params[0] = new Integer(2);
                retVal.append(MessageFormat.format(logEntryResource.getString("SMI_PCI_ERROR"), params));
                if(_rawData > 0x40) {
                    retVal.append(", ");
                }
            }

            if(_rawData >= (byte) 0x80) {
                retVal.append(logEntryResource.getString("SMI_RTC_REQUEST"));
            }

            return retVal.toString();
        }
    }

}
