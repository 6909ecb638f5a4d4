/*
 * Parses a temperature alert frame whose type byte is 0xA4 into the warning, hard-shutdown,
 * thermal-trip, ambient, CPU and DASD fields inherited from the BladeRunner response, and writes
 * them to the verbose log. getCmdFromBytes reads a fixed layout: length at 0, type at 1, warning
 * mask at 2, hard-shutdown mask at 3, thermal-trip mask at 4, ambient at 5, four CPU temperatures
 * at 6 to 9 and one DASD temperature at 10. printCmd expands each mask into booleans and prints
 * them as a table.
 */
package com.ibm.sysmgt.lib.protocol.hawk.mccarran.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.bladerunner.response.BladeRunnerAlertTemperatureResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.util.debug.ASMLog;

public class McCarranAlertTemperatureResponse extends BladeRunnerAlertTemperatureResponse
{    
    // Array index constants
    public static final double UNKNOWN_DBL = -99.99;
    /**
     * Positions in the boolean array that printCmd builds from the thermal-trip byte: positions 0
     * to 3 are the thermal-trip flags for CPUs 1 to 4, and positions 4 to 7 are their ProcHot
     * flags.
     */
    public static final int THERMALTRIP_CPU1  = 0;
    public static final int THERMALTRIP_CPU2  = 1;
    public static final int THERMALTRIP_CPU3  = 2;
    public static final int THERMALTRIP_CPU4  = 3;
    public static final int PROCHOT_CPU1 = 4;
    public static final int PROCHOT_CPU2 = 5;
    public static final int PROCHOT_CPU3 = 6;
    public static final int PROCHOT_CPU4 = 7;
    
    /**
     * Index 0 is empty, so the names for sensors 1 to 5 sit at indices 1 to 5.
     */
    protected static final String[] SENSOR_MAP = {"",
                                                  "CPU 1",
                                                  "CPU 2",
                                                  "CPU 3",
                                                  "CPU 4",
                                                  "DASD 1"};
    
    /**
     * For each possible thermal_trip, the value should be the string describing which CPU has the problem.
     * Based on index.
     */
    protected static final String[] TRIP_MAP = {"CPU 1",
		                                        "CPU 2",
                                                "CPU 3",
                                                "CPU 4",
                                                "CPU 1",
		                                        "CPU 2",
                                                "CPU 3",
                                                "CPU 4"};
    
    
    /**
     * Sizes _cpu_temps and sets how many bytes are read from offset 6, so the single DASD byte
     * lands at offset 10.
     */
    public static final int MAX_NUM_CPUS = 4;


    public McCarranAlertTemperatureResponse(byte[] cmd_bytes) throws CmdInvalidException
    {
        super(cmd_bytes);
    }    
    
    // Command is made up of a command length byte, a command type byte,
    // the warning, hard shutdown, thermal trip and ambient bytes,
    // followed by the CPU and DASD temperature bytes.
    public void getCmdFromBytes(byte[] cmd_bytes) throws CmdInvalidException
    {
        try
        {
            // The null check runs first, so a null array gets the CmdInvalidException below. A
            // frame shorter than 11 bytes instead raises ArrayIndexOutOfBoundsException, which the
            // SPException handler does not catch.
            if(cmd_bytes != null && cmd_bytes[1] == (byte)0xA4)
            {
                setCmdLength(cmd_bytes[0]);
                setCmdType(cmd_bytes[1]);
                
                // Each mask array has one element. Soft shutdown has no byte in this frame and is
                // fixed at 0.
                _area_warning = new int[1];
                _area_softshutdown = new int[1];
                _area_hardshutdown = new int[1];
                _dasd_temps = new byte[1];
                _cpu_temps = new byte[MAX_NUM_CPUS];
                
                // Masking with 0xFF reads the mask as unsigned, so byte 0x82 becomes 130 rather
                // than -126. Ambient and the temperature bytes below stay signed.
                _area_warning[0] = (0xFF & cmd_bytes[2]);
                _area_softshutdown[0] = 0;
                _area_hardshutdown[0] = (0xFF & cmd_bytes[3]);
        
                _cpu_thermal_trip = (0xFF & cmd_bytes[4]);
                _ambient_temp = cmd_bytes[5];
        
                // Read cursor positioned just past the six header bytes.
                int cmd_byte_index = 6;
        
                for(int i = 0; i < MAX_NUM_CPUS; i ++)
                {
                    _cpu_temps[i] = cmd_bytes[cmd_byte_index];
                    cmd_byte_index ++;
                }
        
                for(int j = 0; j < _dasd_temps.length; j ++)
                {
                    _dasd_temps[j] =  cmd_bytes[cmd_byte_index];
                    cmd_byte_index ++;
                }
            }
            else
            {
                // Reached for a null frame or any type byte other than 0xA4.
                throw new CmdInvalidException("Not valid command for McCarranAlertTemperatureResponse.");
            }
        }
        catch(SPException spe)
        {
            // Any SPException raised while the fields are set is logged, then rethrown as a
            // CmdInvalidException that does not carry its message.
            ASMLog.error.println("McCarranAlertTemperatureResponse: getCmdFromBytes() caught exception " + spe);
            throw new CmdInvalidException();
        }
    }
    

    public void printCmd()
    {
        // Any exception, such as null arrays when parsing never ran, is discarded, and printing
        // stops at that point.
        try
        {
            ASMLog.verbose.println("Cmd Length:    " + _cmd_length);
            ASMLog.verbose.println("Cmd Type ID:   " + _cmd_type);
            
            // Only positions 1, 2 and 3 of each mask are printed, as CPU1, CPU2 and DASD1. The
            // soft-shutdown column always shows false, because that mask is 0.
            boolean[] b_warn = UtilityFormatter.convertIntToBooleanArray(_area_warning[0], 8);
            boolean[] b_ss = UtilityFormatter.convertIntToBooleanArray(_area_softshutdown[0], 8);
            boolean[] b_hs = UtilityFormatter.convertIntToBooleanArray(_area_hardshutdown[0], 8);
            
            ASMLog.verbose.println("\tTemp.\tWarn\tSS\tHS");
            ASMLog.verbose.println("\tDASD1\t" + b_warn[3] + "\t" + b_ss[3] + "\t" + b_hs[3]);
            ASMLog.verbose.println("\tCPU1 \t" + b_warn[1] + "\t" + b_ss[1] + "\t" + b_hs[1]);
            ASMLog.verbose.println("\tCPU2 \t" + b_warn[2] + "\t" + b_ss[2] + "\t" + b_hs[2]);
            
            boolean[] b_tt = UtilityFormatter.convertIntToBooleanArray(_cpu_thermal_trip, 8);
            
            ASMLog.verbose.println("CPU1 TT: " + b_tt[0] + "   ProcHot: " + b_tt[4]);
            ASMLog.verbose.println("CPU2 TT: " + b_tt[1] + "   ProcHot: " + b_tt[5]);
            ASMLog.verbose.println("CPU3 TT: " + b_tt[2] + "   ProcHot: " + b_tt[6]);
            ASMLog.verbose.println("CPU4 TT: " + b_tt[3] + "   ProcHot: " + b_tt[7]);
            
            ASMLog.verbose.println("Ambient Temp: " + _ambient_temp);
            // Only CPUs 1 and 2 are printed, although four temperatures are stored.
            ASMLog.verbose.println(("CPU 1 Temp:   " + _cpu_temps[0]));
            ASMLog.verbose.println(("CPU 2 Temp:   " + _cpu_temps[1]));
        }
        catch(Exception e)
        {
        }
    }
}
