/*
 * Turns a voltage-fault status value into readable text for this board, using strings looked up by
 * key in the shared alert resource bundle. A zero value gives the normal-status string. Any other
 * value is described by the names of its set bits among 0x1, 0x2, 0x4, 0x40 and 0x80, joined into
 * one string.
 */
package com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertVoltageFaultResponse;

import java.util.ResourceBundle;

public class SapphireAlertVoltageFaultResponse extends AlertVoltageFaultResponse {
    /* Constructor */
    public SapphireAlertVoltageFaultResponse(byte[] cmd_bytes) throws CmdInvalidException {
        super(cmd_bytes);
    }

    //** Methods ********************************************
    //******************************************************

    /** Returns an actual alert descriptor
     *
     *  @return Voltage fault string
     */
    public String getAlertDescriptor() throws CmdUnsupportedException {

        ResourceBundle logEntryResource = java.util.ResourceBundle.getBundle("com.ibm.sysmgt.lib.protocol.hawk.common.H8AlertResponseStrings");

        // Only a value of exactly zero reports normal; any nonzero value takes the fault path
        // below.
        if (0x00 == _rawData) {
            return logEntryResource.getString("VOLT_FAULT_NORMAL");
        } // if no error detected
        else { // Else print all appropriate errors

            // Fault names are appended in mask order 0x1, 0x2, 0x4, 0x40, then over-spec (0x80).
            // Each is followed by ", " while a higher bit is set.
            StringBuffer retVal = new StringBuffer();
            final int TWO_IN_MASK = 0x1;
            final int THREE_IN_MASK = 0x2;
            final int FOUR_IN_MASK = 0x4;
            final int NINE_IN_MASK = 0x40;

            Object[] formatParams = new Object[1];

            if ((_rawData & TWO_IN_MASK) != 0) {
                retVal.append(logEntryResource.getString("VOLT_FAULT_12V_A"));
                // The comma test compares the whole low byte, not a single bit. For 0x05, bit 0x1
                // gives VOLT_FAULT_12V_A plus a comma because 0x05 >= 0x2, and bit 0x2 is clear.
                // Bit 0x4 then gives VOLT_FAULT_12V_B with no comma because 0x05 < 0x8, so the
                // result is the two names separated once.
                if ((_rawData & 0xFF) >= TWO_IN_MASK << 1) {
                    retVal.append(", ");
                }
            } // if

            if ((_rawData & THREE_IN_MASK) != 0) {
                retVal.append(logEntryResource.getString("VOLT_FAULT_5V_A"));
                if ((_rawData & 0xFF) >= THREE_IN_MASK << 1) {
                    retVal.append(", ");
                }
            } // if

            if ((_rawData & FOUR_IN_MASK) != 0) {
                retVal.append(logEntryResource.getString("VOLT_FAULT_12V_B"));
                if ((_rawData & 0xFF) >= FOUR_IN_MASK << 1) {
                    retVal.append(", ");
                }
            } // if

            if ((_rawData & NINE_IN_MASK) != 0) {
                retVal.append(logEntryResource.getString("VOLT_FAULT_NON_REDUNDANT") );
                if ((_rawData & 0xFF) >= NINE_IN_MASK << 1) {
                    retVal.append(", ");
                }
            } // if

            // Bit 0x80 is handled last, so its name never needs a trailing separator.
            if ((_rawData & 0x80) != 0) {
                retVal.append(logEntryResource.getString("VOLT_FAULT_OVERSPEC"));
            } // if

            return retVal.toString();
        } // else
    }
}
