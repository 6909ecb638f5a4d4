/*
 * Decodes a voltage alert frame into an out-of-regulation index mask, a VRM error mask and a run
 * of two-byte readings scaled to decimal values. The constructor parses the frame and sets the
 * reading count, both masks and the voltage array. The getters and printCmd then read that state.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.util.debug.ASMLog;

public class AlertVoltageResponse extends HawkCmd
{
    /**
     * _num_voltages is derived from the frame's length byte, not read from a field of its own.
     */
    protected int _voltage_index,
        _vrm_error,
        _num_voltages;

    protected double[] _voltages;

    public static final int VRM_ERROR_CPU_1_VRM = 0,
        VRM_ERROR_CPU_2_VRM = 1;

    /**
     * Ordered by VRM error mask element, in line with VRM_ERROR_CPU_1_VRM and VRM_ERROR_CPU_2_VRM.
     */
    public static final String[] VRM_MAP =
    { "CPU 1", "CPU 2", "CPU 3", "CPU 4", "Planar", "Memory" };

    public AlertVoltageResponse(byte[] cmd_bytes)
        throws CmdInvalidException
    {
        getCmdFromBytes(cmd_bytes);
        setResponseType((byte) 0);
    }

    @Override
    public void getCmdFromBytes(byte[] cmd_bytes)
        throws CmdInvalidException
    {
        // Errors are only logged, so a short or null frame still yields an object, with _voltages
        // null or only partly filled.
        try {
            setCmdLength(cmd_bytes[0]);
            setCmdType(cmd_bytes[1]);

            // A length of 9 gives (9 - 3) / 2 = 3 readings, read from bytes 4-5, 6-7 and 8-9;
            // integer division drops an odd remainder.
            _num_voltages = (getCmdLength() - 3) / 2;
            _voltage_index = 0xff & cmd_bytes[2];
            _vrm_error = 0xff & cmd_bytes[3];
            _voltages = new double[_num_voltages];

            for(int i = 0; i < _num_voltages; i++) {
                // Each reading is a 16-bit value built from two consecutive bytes and then divided
                // by 100, so a raw value of 1210 is stored as 12.1.
                int tempInt = UtilityFormatter.convertBytesToShort(cmd_bytes[4 +
                                                                             i *
                                                                             2],
                                                                   cmd_bytes[4 +
                                                                             i *
                                                                             2 +
                                                                             1]);

                setVoltage(i, (double)tempInt / 100);
            }
        } catch(Exception e) {
            ASMLog.error.println("AlertVoltageResponse: "
                                 + "getCmdFromBytes() caught exception " + e);
        }
    }

    public int getVoltageIndex()
    {
        return _voltage_index;
    }

    protected void setVoltageIndex(int voltage_index)
    {
        _voltage_index = voltage_index;
    }

    public int getVRMError()
    {
        return _vrm_error;
    }

    protected void setVRMError(int vrm_error)
    {
        _vrm_error = vrm_error;
    }

    public int getNumVoltages()
    {
        return _num_voltages;
    }

    protected void setNumVoltages(int num_voltages)
    {
        _num_voltages = num_voltages;
    }

    /**
     * Returns the internal array itself, so changes made by the caller show up in later getVoltage
     * calls.
     */
    public double[] getAllVoltages()
    {
        return _voltages;
    }

    public double getVoltage(int index)
    {
        return _voltages[index];
    }

    protected void setVoltage(int index, double voltage)
    {
        _voltages[index] = voltage;
    }

    @Override
    public void printCmd()
    {
        ASMLog.verbose.println("Cmd Length:    " + getCmdLength());
        ASMLog.verbose.println("Cmd Type ID:   " + getCmdType());
        // The index mask is expanded to one element per reading, while the VRM mask is always
        // expanded to 8 elements.
        boolean[] b_voltindex =
            UtilityFormatter.convertIntToBooleanArray(getVoltageIndex(),
                                                      _num_voltages);
        ASMLog.verbose.println("\tVolt. x\tOut of Regulation?");
        for(int i = 0; i < _num_voltages; i++) {
            ASMLog.verbose.println("\tVolt. " + i + "\t" + b_voltindex[i]);
        }

        boolean[] b_vrm =
            UtilityFormatter.convertIntToBooleanArray(getVRMError(), 8);
        ASMLog.verbose.println("\nVRM. x:\tVRM Fault?");
        for(int i = 0; i < 8; i++) {
            ASMLog.verbose.println("\tVRM " + i + ":\t" + b_vrm[i]);
        }
        for(int i = 0; i < _num_voltages; i++) {
            ASMLog.verbose.println("Voltage " + i + ": " + _voltages[i]);
        }

    }
}
