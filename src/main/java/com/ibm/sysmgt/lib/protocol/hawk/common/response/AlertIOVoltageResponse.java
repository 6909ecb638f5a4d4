package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.debug.ASMLog;

/**
 * This class defines the ALERT_IO_VOLTAGE Response that is going from the H8
 * to the ASM.  It is initialized using an array of <code>byte</code> as
 * received over the wire.
 */
public class AlertIOVoltageResponse extends AlertVoltageResponse {

    //	Class constructor, taking a byte array as created from the wire.
    //
    //  @param cmd_bytes an array of <code> byte </code>  as received over
    //  the wire. This constructor initializes instance variables from the
    //  data in the byte array.
    //
    public AlertIOVoltageResponse (byte[] cmd_bytes) throws CmdInvalidException {
        // The superclass constructor is expected to call getCmdFromBytes, so this override does
        // the parsing.
        super(cmd_bytes);
    }

    public void getCmdFromBytes (byte[] cmd_bytes) throws CmdInvalidException {
        try {
            setCmdLength(cmd_bytes[0]);
            setCmdType(cmd_bytes[1]);
            // Length counts the two header bytes; the rest is the 2-byte index plus 2 bytes per
            // voltage. Example: length 10 gives (10-2)/2 = 4 slots.
            _num_voltages = (getCmdLength() - 2)/2;  // 2 bytes per voltage
            // Masking with 0xFFFF keeps the 16-bit index non-negative; each bit flags one voltage
            // as out of regulation.
            _voltage_index = (0xFFFF & IntelByteBuffer.ReadSHORT(cmd_bytes, 2));
            _voltages = new double[_num_voltages];
            for (int i=0; i < _num_voltages; i++) {
                int voltageValue = UtilityFormatter.convertBytesToShort
                    (cmd_bytes[4+(i*2)], cmd_bytes[4+(i*2)+1]);
                // Raw readings are in hundredths of a volt, so 1250 becomes 12.5.
                _voltages[i] = (voltageValue / 100.0);
            }
        }
        catch (Exception e) {
            // A short array is only logged, not rethrown, so fields parsed before the failure
            // remain and later ones keep their defaults.
            ASMLog.error.println
                ("AlertIOVoltageResponse: getCmdFromBytes() caught exception "
                 + e);
        }
    }


    //	printCmd() prints all the information in the command to a file
    //	or stream, if appropriate.
    public void printCmd() {
        ASMLog.verbose.println("Cmd Length:    " + getCmdLength());
        ASMLog.verbose.println("Cmd Type ID:   " + getCmdType());

        // One flag per voltage, taken from the index bits, in the order the voltages were read.
        boolean[] b_voltindex =
            UtilityFormatter.convertIntToBooleanArray(getVoltageIndex(),
                                                      _num_voltages);
        ASMLog.verbose.println("\tVolt. x\tOut of Regulation?");
        for (int i=0; i < _num_voltages; i++)
            ASMLog.verbose.println("\tVolt. " + i + "\t" +
                                   b_voltindex[i]);
        for (int i=0; i < _num_voltages; i++)
            ASMLog.verbose.println("Voltage " + i + ": " + _voltages[i]);
    }
}
