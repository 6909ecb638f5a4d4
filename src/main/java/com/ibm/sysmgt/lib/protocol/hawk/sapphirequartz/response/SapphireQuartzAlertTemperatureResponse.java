package com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertTemperatureResponse;
import com.ibm.util.debug.ASMLog;

/**
 * AlertTemperature Response.
 * This class represents the AlertTemperature msg
 */
public class SapphireQuartzAlertTemperatureResponse extends AlertTemperatureResponse {

    // Temperature areas
    public static final int AREA1_CPU1 =     0x1;
    public static final int AREA1_CPU2 =     0x2;
    public static final int AREA1_DASD1 =    0x3;
    public static final int AREA1_DASD2 =    0x4;
    public static final int AREA1_DASD3 =    0x5;

    // Thermal trip area, there is no DASD info
    public static final int THERMALTRIP_CPU1   = 0x1;
    public static final int THERMALTRIP_CPU2   = 0x2;

    // The total number of the Temperature observations
    public static final int MAX_NUM_DASD_SENSORS =  3;
    public static final int MAX_NUM_CPUS         =  2;

    // The length of a bitmask
    public static final int BITMASK_LENGTH = 6;

    /**
     * The number of areas being monitored. Many areas can be differentially
     * monitored, represented by 'soft shutdown' and 'hard shutdown' values
     */
    public static final int MAX_NUM_AREAS =  1;

    /**
     * The base constructor is assumed to call getCmdFromBytes, which this class overrides. This
     * class does not call it again.
     */
    public SapphireQuartzAlertTemperatureResponse(byte[] cmd_bytes) throws CmdInvalidException {
        super(cmd_bytes);
    }


    //** Methods ********************************************
    //*******************************************************

    /**
     * This table is used to convert from the Vendor's desired mapping of the 
     * temperature sensors to the API's default mapping of the temperatures.
     * Vendor mapping  --> Remapped appropriately for return to interface
     */
    protected static final String[] SENSOR_MAP = { 
        "",            // 0th element is empty (comparable to T[0] uninitialized)
        "CPU 1",       // 1
        "CPU 2",       // 2
        "DASD 1",      // 3
        "DASD 2",      // 4
        "DASD 3"   };  // 5

    // Thermal trip sensors use the same mapping
    protected static final String[] TRIP_MAP = SENSOR_MAP;
    
    /* (non-Javadoc)
     * @see com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertTemperatureResponse#getCmdFromBytes(byte[])
     */
    public void getCmdFromBytes(byte[] cmd_bytes) throws CmdInvalidException {
        try {
            setCmdLength(cmd_bytes[0]);
            setCmdType(cmd_bytes[1]);

            // Init all areas, cpu, and dasd data
            _area_warning = new int[MAX_NUM_AREAS];
            _area_softshutdown = new int[MAX_NUM_AREAS];
            _area_hardshutdown = new int[MAX_NUM_AREAS];
            _dasd_temps = new byte[MAX_NUM_DASD_SENSORS];
            _cpu_temps = new byte[MAX_NUM_CPUS];

            // All areas
            _area_warning[0] = 0xff & cmd_bytes[2]; 
            _area_softshutdown[0] = 0xff & cmd_bytes[3]; 
            _area_hardshutdown[0] = 0xff & cmd_bytes[4]; 

            // CPU thermal trip
            _cpu_thermal_trip = 0xff & cmd_bytes[5];

            // Ambient Temperature
            _ambient_temp = cmd_bytes[6];

            // get individual cpu temps. Some may be invalid, but this indicates 
            // it to the caller.
            int cmd_byte_index = 7; // This is the byte where our CPU and DASD data
            // begins int the data stream

            // CPU data
            for (int i = 0; i < MAX_NUM_CPUS; i++) {
                _cpu_temps[i] = cmd_bytes[cmd_byte_index];
                cmd_byte_index++;
            } // for CPUs

            // DASD data
            for (int j = 0; j < MAX_NUM_DASD_SENSORS; j++) {
                _dasd_temps[j] = cmd_bytes[cmd_byte_index];
                cmd_byte_index++;
            } // for DASD sensors
        }
        catch (Exception e) {
            ASMLog.error.println("AlertTemperatureResponse: getCmdFromBytes() caught exception " + e);
        }
    }

    public void printCmd() {
        ASMLog.verbose.println("Cmd Length:    " + _cmd_length);
        ASMLog.verbose.println("Cmd Type ID:   " + _cmd_type);

        // Each mask is expanded to 8 flags. They are indexed by the AREA1_* bit positions 1..5.
        boolean [] b_warn = UtilityFormatter.convertIntToBooleanArray(_area_warning[0], 8);
        boolean [] b_ss = UtilityFormatter.convertIntToBooleanArray(_area_softshutdown[0],8);
        boolean [] b_hs = UtilityFormatter.convertIntToBooleanArray(_area_hardshutdown[0],8);

        ASMLog.verbose.println("\tDASD1\t" + b_warn[ AREA1_DASD1] + "\t" + 
                               b_ss[ AREA1_DASD1 ] + "\t" + b_hs[ AREA1_DASD1 ]);
        ASMLog.verbose.println("\tDASD2\t" + b_warn[ AREA1_DASD2] + "\t" + 
                               b_ss[ AREA1_DASD2 ] + "\t" + b_hs[ AREA1_DASD2 ]);
        ASMLog.verbose.println("\tDASD3\t" + b_warn[ AREA1_DASD3] + "\t" + 
                               b_ss[ AREA1_DASD3 ] + "\t" + b_hs[ AREA1_DASD3 ]);
        ASMLog.verbose.println("\tCPU1 \t" + b_warn[ AREA1_CPU1] + "\t" + 
                               b_ss[ AREA1_CPU1 ] + "\t" + b_hs[ AREA1_CPU1 ]);
        ASMLog.verbose.println("\tCPU2 \t" + b_warn[ AREA1_CPU2] + "\t" + 
                               b_ss[ AREA1_CPU2 ] + "\t" + b_hs[ AREA1_CPU2 ]);

        boolean [] b_tt = UtilityFormatter.convertIntToBooleanArray(_cpu_thermal_trip, 8);
        ASMLog.verbose.println("CPU1 TT: " + b_tt[ THERMALTRIP_CPU1]);
        ASMLog.verbose.println("CPU2 TT: " + b_tt[ THERMALTRIP_CPU2]);
        ASMLog.verbose.println("Ambient Temp: " + _ambient_temp);

        ASMLog.verbose.println("DASD 1 Temp:  " + _dasd_temps[0]);
        ASMLog.verbose.println("DASD 2 Temp:  " + _dasd_temps[1]);
        ASMLog.verbose.println("DASD 3 Temp:  " + _dasd_temps[2]);

        ASMLog.verbose.println("CPU 1 Temp:   " + _cpu_temps[0]);
        ASMLog.verbose.println("CPU 2 Temp:   " + _cpu_temps[1]);
    }

}
