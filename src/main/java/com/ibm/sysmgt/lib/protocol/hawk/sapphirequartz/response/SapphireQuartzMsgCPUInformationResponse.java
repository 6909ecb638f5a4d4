package com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.CPUInformation;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgCPUInformationResponse;
import com.ibm.util.debug.ASMLog;

/**
 * MsgCPUInformation Response.
 * This class represents the MsgCPUInformation msg
 */
public class SapphireQuartzMsgCPUInformationResponse extends MsgCPUInformationResponse {

    /* Instance information */

    // Header info
    protected byte _cpus_present;

    // CPU information objects
    protected CPUInformation[] _cpu_info;

    // The number of cpus possible
    public static final int MAX_NUM_CPUS = 2;

    // The index in the array to the cpu info objects
    public static final int CPU_INFO_CPU_1 = 0;
    public static final int CPU_INFO_CPU_2 = 1;

    /**
     * Parses again after super() so only this layout's header is used. The response type is then
     * set to 0.
     */
    public SapphireQuartzMsgCPUInformationResponse(byte[] cmd_bytes) throws CmdInvalidException {
        super(cmd_bytes);
        getCmdFromBytes(cmd_bytes);
        setResponseType((byte) 0);
    }

    /**
     * Only the header and the CPU-present mask at byte 2 are read here. A short buffer is logged,
     * not thrown.
     */
    public void getCmdFromBytes(byte[] cmd_bytes) throws CmdInvalidException {
        try {
            setCmdLength(cmd_bytes[0]);
            setCmdType(cmd_bytes[1]);

            _cpus_present = cmd_bytes[2];
        }
        catch (Exception e) {
            ASMLog.error.println("MsgCPUInformationResponse: getCmdFromBytes() caught exception " + e);
        }
    }

    public byte getCPUsPresent() {
        return _cpus_present;
    }

    public CPUInformation[] getCPUInformation() {
        return _cpu_info;
    }

    /**
     * Gets a particular CPU information based on the index of
     * the information. 
     * 
     * @param index The index may be a 0-based index or have a CPU INFO mapping
     * 
     * @return CPUInformation, or null if no CPU information is available
     */
    public CPUInformation getCPUInformation(int index) {

        // Note, no need to really map this, unless we get really confused.
        try {
            return _cpu_info[index];
        }
        catch (NullPointerException npe) {
            return null;
        }
    }


    public void printCmd() {
        ASMLog.verbose.println("Cmd Length:    " + getCmdLength());
        ASMLog.verbose.println("Cmd Type ID:   " + getCmdType());

        // Bit i of the present mask is reported as CPU i. The loop checks bits 0 and 1.
        boolean [] b_present = UtilityFormatter.convertIntToBooleanArray(getCPUsPresent(), 8);

        // Print CPU presence information
        for (int i = 0; i < SapphireQuartzMsgCPUInformationResponse.MAX_NUM_CPUS; i++) {
            ASMLog.verbose.println("CPU " + i + " present: " + b_present[i]);
        } // for CPUs

        // Print cpu information objects
        for (int i = 0; i < SapphireQuartzMsgCPUInformationResponse.MAX_NUM_CPUS; i++) {
            if (getCPUInformation(i) == null) {
                continue;
            }

            ASMLog.verbose.println("CPU Information " + i); 

            ASMLog.verbose.println("\tCPU ID Details");  
            ASMLog.verbose.println("\t\tStep Lvl: " + 
                                   getCPUInformation(i).getCPUIDDetails().getSteppingLevel());         
            ASMLog.verbose.println("\t\tModel:    " + 
                                   getCPUInformation(i).getCPUIDDetails().getModel());         
            ASMLog.verbose.println("\t\tFamily:   " + 
                                   getCPUInformation(i).getCPUIDDetails().getFamily());         
            ASMLog.verbose.println("\t\tType:     " + 
                                   getCPUInformation(i).getCPUIDDetails().getType());         

            ASMLog.verbose.println("\tCore Freq:  " + getCPUInformation(i).getCoreFrequency());
            ASMLog.verbose.println("\tUpper Volt: " + getCPUInformation(i).getUpperVoltage());
            ASMLog.verbose.println("\tLower Volt: " + getCPUInformation(i).getLowerVoltage());

            ASMLog.verbose.println(" ");
        } // for CPUs with information
    }

}
