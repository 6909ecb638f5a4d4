/*
 * Turns the SMI alert status held in the inherited _rawData field into readable text. The
 * constructor hands the bytes to the superclass, and getAlertDescriptor later reads _rawData and
 * fills templates from the H8AlertResponseStrings bundle through MessageFormat. The low four bits
 * stand for CPU errors numbered 1 to 4, the next three bits for PCI errors numbered 0 to 2, and
 * the top bit for an RTC request.
 */
package com.ibm.sysmgt.lib.protocol.hawk.avatar.response;

import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertSMIResponse;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class AvatarAlertSMIResponse extends AlertSMIResponse{
    
    public AvatarAlertSMIResponse(byte cmdBytes[])
        throws com.ibm.sysmgt.lib.exception.CmdInvalidException
    {
        super(cmdBytes);

    }

    /**
     * Returns SMI_NORMAL when the raw value is zero. Otherwise it builds a comma-separated list
     * from H8AlertResponseStrings, with checks running from the lowest bit to the highest.
     */
    public String getAlertDescriptor()
    throws com.ibm.sysmgt.lib.exception.CmdUnsupportedException
    {
        // The bundle is looked up on every call, and getString throws MissingResourceException if
        // a key is absent.
        ResourceBundle logEntryResource = ResourceBundle.getBundle("com.ibm.sysmgt.lib.protocol.hawk.common.H8AlertResponseStrings");

        if( 0x00 == _rawData ) //No SMI-related message
        {
            return logEntryResource.getString("SMI_NORMAL");
        }
        else
        {
            //Object for MessageFormat
            StringBuffer retVal = new StringBuffer();
            // One array is shared by every template; each branch overwrites params[0] before
            // formatting, so no value carries over from one entry to the next.
            Object params[] = new Object[1];

            // Each step tests a single bit of the raw value. A separator is added
            // only when a higher bit is also set, so the last
            // matching entry has no trailing comma.
            if((_rawData & 0x01) != 0) {
                // CPU numbering is one-based, so bit 0x01 formats as CPU 1 and bit 0x08 as CPU 4.
                params[0] = new Integer(1);
                retVal.append(MessageFormat.format(logEntryResource.getString("SMI_CPU_I_ERROR"), params));
                // Example: with _rawData 0x81, this appends the CPU 1 text, and 0x81 & 0xFE is
                // 0x80, so a comma follows, and the RTC text is appended last.
                if((_rawData & 0xFE) != 0) {
                    retVal.append(", ");
                }
            }
            if((_rawData & 0x02) != 0) {
                params[0] = new Integer(2);
                retVal.append(MessageFormat.format(logEntryResource.getString("SMI_CPU_I_ERROR"), params));
                if((_rawData & 0xFC) != 0) {
                    retVal.append(", ");
                }
            }
            if((_rawData & 0x04) != 0) {
                params[0] = new Integer(3);
                retVal.append(MessageFormat.format(logEntryResource.getString("SMI_CPU_I_ERROR"), params));
                if((_rawData & 0xF8) != 0) {
                    retVal.append(", ");
                }
            }
            if((_rawData & 0x08) != 0) {
                params[0] = new Integer(4);
                retVal.append(MessageFormat.format(logEntryResource.getString("SMI_CPU_I_ERROR"), params));
                if((_rawData & 0xF0) != 0) {
                    retVal.append(", ");
                }
            }

            if ((_rawData & 0x10) != 0) {
                // PCI numbering starts at zero, so bit 0x10 formats as 0 and bit 0x40 as 2.
                params[0] = new Integer(0);
                retVal.append(MessageFormat.format(logEntryResource.getString("SMI_PCI_ERROR"), params));
                if((_rawData & 0xE0) != 0) {
                    retVal.append(", ");
                }
            }
            if((_rawData & 0x20) != 0) {
                params[0] = new Integer(1);
                retVal.append(MessageFormat.format(logEntryResource.getString("SMI_PCI_ERROR"), params));
                if((_rawData & 0xC0) != 0) {
                    retVal.append(", ");
                }
            }
            if((_rawData & 0x40) != 0) {
                params[0] = new Integer(2);
                retVal.append(MessageFormat.format(logEntryResource.getString("SMI_PCI_ERROR"), params));
                if((_rawData & 0x80) != 0) {
                    retVal.append(", ");
                }
            }

            if((_rawData & 0x80) != 0) {
                // The RTC entry is a plain string with no parameter, so it skips MessageFormat.
                retVal.append(logEntryResource.getString("SMI_RTC_REQUEST"));
            }

            return retVal.toString();
        }
    }

}
