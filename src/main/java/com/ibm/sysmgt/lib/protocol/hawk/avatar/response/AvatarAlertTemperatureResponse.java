package com.ibm.sysmgt.lib.protocol.hawk.avatar.response;

import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertTemperatureResponse;
import com.ibm.util.debug.ASMLog;

/**
 * Temperature alert response with a fixed-offset layout. Bytes 2 to 7 hold the warning,
 * soft-shutdown and hard-shutdown masks in pairs. Byte 8 holds the thermal trip bits, bytes 9 to
 * 11 the area temperatures, bytes 12 to 15 the CPU temperatures, and bytes 16 to 17 the DASD
 * temperatures.
 */
public class AvatarAlertTemperatureResponse extends AlertTemperatureResponse
{
    /**
     * Raw signed byte from offset 10.
     */
    protected byte _proc_area_temp;
    /**
     * Raw signed byte from offset 11.
     */
    protected byte _pci_area_temp;

    /* /////////////
    //H8 Sensor Mapping
    */
    /**
    * <b>Used By:</b>
    * <br />None
    * <br />
    * <b>Description:</b>
    * <br />Index for CPU 1 information, temperature, etc.
    */
    public static final int AREA1_CPU1 = 0;
    /**
    * <b>Used By:</b>
    * <br />None
    * <br />
    * <b>Description:</b>
    * <br />Index for CPU 2 information, temperature, etc.
    */
    public static final int AREA1_CPU2 = 1;
    /**
    * <b>Used By:</b>
    * <br />None
    * <br />
    * <b>Description:</b>
    * <br />Index for CPU 3 information, temperature, etc.
    */
    public static final int AREA1_CPU3 = 2;
    /**
    * <b>Used By:</b>
    * <br />None
    * <br />
    * <b>Description:</b>
    * <br />Index for CPU 4 information, temperature, etc.
    */
    public static final int AREA1_CPU4 = 3;
    /**
    * <b>Used By:</b>
    * <br />None
    * <br />
    * <b>Description:</b>
    * <br /> Index for DASD 1 information, temperature, etc.
    */
    public static final int AREA1_DASD1 = 4;
    /**
    * <b>Used By:</b>
    * <br />None
    * <br />
    * <b>Description:</b>
    * <br />Index for DASD 2 information, temperature, etc.
    */
    public static final int AREA1_DASD2 = 5;

    /**
    * <b>Used By:</b>
    * <br /> None
    * <br />
    * <b>Description:</b>
    * <br />Index for ambient temperature information.
    */
    public static final int AREA2_AMBIENT = 0;
    /**
    * <b>Used By:</b>
    * <br />None
    * <br />
    * <b>Description:</b>
    * <br />Index for CPU area sensor information.
    */
    public static final int AREA2_CPU_AREA = 1;
    /**
    * <b>Used By:</b>
    * <br />None
    * <br />
    * <b>Description:</b>
    * <br />Index for PCI area sensor information.
    */
    public static final int AREA2_PCI_AREA = 2;

    /**
    * <b>Used By:</b>
    * <br /> None
    * <br />
    * <b>Description:</b>
    * <br />The maximum number of dasd sensors.
    */
    public static final int MAX_NUM_DASD_SENSORS = 2;
    /**
    * <b>Used By:</b>
    * <br /> None
    * <br />
    * <b>Description:</b>
    * <br />The maximum number of cpu sensors.
    */
    public static final int MAX_NUM_CPUS = 4;
    /**
    * <b>Used By:</b>
    * <br /> None
    * <br />
    * <b>Description:</b>
    * <br />The maximum number of area sensors.
    */
    public static final int MAX_NUM_AREAS = 2;


    /**
    * <b>Used By:</b>
    * <br /> None
    * <br />
    * <b>Description:</b>
    * <br />Index for CPU 1 thermal trip.
    */
    public static final int THERMALTRIP_CPU1 = 0;
    /**
    * <b>Used By:</b>
    * <br /> None
    * <br />
    * <b>Description:</b>
    * <br />Index for CPU 2 thermal trip.
    */
    public static final int THERMALTRIP_CPU2 = 1;
    /**
    * <b>Used By:</b>
    * <br /> None
    * <br />
    * <b>Description:</b>
    * <br />Index for CPU 3 thermal trip.
    */
    public static final int THERMALTRIP_CPU3 = 2;
    /**
    * <b>Used By:</b>
    * <br /> None
    * <br />
    * <b>Description:</b>
    * <br />Index for CPU 4 thermal trip.
    */
    public static final int THERMALTRIP_CPU4 = 3;

    /**
     * Label table. Entries 0 to 5 match the first-byte sensor indices and entries 8 to 10 match
     * the second-byte area indices offset by 8. Slots 6 and 7 are empty placeholders, so the
     * second group can be indexed as 8 plus an AREA2 constant.
     */
    protected static final String SENSOR_MAP[] = {
        "CPU 1",
        "CPU 2",
        "CPU 3",
        "CPU 4",
        "DASD 1",
        "DASD 2",
        "",
        "",
        "Ambient",
        "CPU Area",
        "PCI Area"
    };

    /**
     * Labels indexed by the THERMALTRIP constants, in the range 0 to 3.
     */
    protected static final String TRIP_MAP[] = {
        "CPU 1",
        "CPU 2",
        "CPU 3",
        "CPU 4"
    };

//*******************************************************************************
//Avatar-specific methods
    public AvatarAlertTemperatureResponse(byte cmdBytes[])
        throws com.ibm.sysmgt.lib.exception.CmdInvalidException
    {
        // The superclass receives the raw bytes.
        super(cmdBytes);
    }

    /**
    * This method interprets the byte array and sets up our local data structures.
    **/
    public void getCmdFromBytes( byte cmdBytes[] )
        throws com.ibm.sysmgt.lib.exception.CmdInvalidException
    {
        // Every offset up to 17 is read, so the array needs at least 18 bytes. A shorter array is
        // only logged, which leaves the later fields unset or at defaults.
        try
        {
            this.setCmdLength(cmdBytes[0]);
            this.setCmdType(cmdBytes[1]);
            // New arrays are created on every parse, so a repeated parse never mixes old and new
            // values.
            _area_warning = new int[2];
            _area_softshutdown = new int[2];
            _area_hardshutdown = new int[2];
            _dasd_temps = new byte[2];
            _cpu_temps = new byte[4];

            // The & 0xFF mask makes each status byte an unsigned value from 0 to 255, ready for
            // bit-array conversion.
            _area_warning[0] = (int)cmdBytes[2] & 0xFF;
            _area_warning[1] = (int)cmdBytes[3] & 0xFF;
            _area_softshutdown[0] = (int) cmdBytes[4] & 0xFF;
            _area_softshutdown[1] = (int) cmdBytes[5] & 0xFF;
            _area_hardshutdown[0] = (int) cmdBytes[6] & 0xFF;
            _area_hardshutdown[1] = (int) cmdBytes[7] & 0xFF;
            _cpu_thermal_trip = (int) cmdBytes[8] & 0xFF;

            // Temperatures are kept as signed bytes without masking, so readings above 127 appear
            // negative.
            _ambient_temp = cmdBytes[9];
            _proc_area_temp = cmdBytes[10];
            _pci_area_temp = cmdBytes[11];

            _cpu_temps[0] = cmdBytes[12];
            _cpu_temps[1] = cmdBytes[13];
            _cpu_temps[2] = cmdBytes[14];
            _cpu_temps[3] = cmdBytes[15];

            _dasd_temps[0] = cmdBytes[16];
            _dasd_temps[1] = cmdBytes[17];
        }
        catch(Exception ex)
        {
            ASMLog.error.println("AvatarAlertTemperatureResponse: getCmdFromBytes() caught exception " + ex);
        }
    }

    public byte getProcessorAreaTemp()
    {
        return _proc_area_temp;
    }
    private void setProcessorAreaTemp(byte procAreaTemp)
    {
        _proc_area_temp=procAreaTemp;
    }

    public byte getPCIAreaTemp()
    {
        return _pci_area_temp;
    }
    private void setPCIAreaTemp(byte pciAreaTemp)
    {
        _pci_area_temp=pciAreaTemp;
    }


    /**
     * Requires a successful getCmdFromBytes, because the arrays are null until then. Bits 0 to 5
     * of the first masks are CPU1 to CPU4 and DASD1 to DASD2, and bits 0 to 2 of the second masks
     * are Ambient, CPU area and PCI area.
     */
    public void printCmd()
    {
        //Verbose info
        ASMLog.verbose.println("Cmd Length:    " + _cmd_length );
        ASMLog.verbose.println("Cmd Type ID:   " + _cmd_type  );

        boolean b_warn[] = UtilityFormatter.convertIntToBooleanArray(_area_warning[0], 8);
        boolean b_ss[] = UtilityFormatter.convertIntToBooleanArray(_area_softshutdown[0], 8);
        boolean b_hs[] = UtilityFormatter.convertIntToBooleanArray(_area_hardshutdown[0], 8);

        ASMLog.verbose.println("\tTemp.\tWarn\tSS\tHS");
        ASMLog.verbose.println("\tCPU1 \t" + b_warn[0] + "\t" + b_ss[0] + "\t" + b_hs[0]);
        ASMLog.verbose.println("\tCPU2 \t" + b_warn[1] + "\t" + b_ss[1] + "\t" + b_hs[1]);
        ASMLog.verbose.println("\tCPU3 \t" + b_warn[2] + "\t" + b_ss[2] + "\t" + b_hs[2]);
        ASMLog.verbose.println("\tCPU4 \t" + b_warn[3] + "\t" + b_ss[3] + "\t" + b_hs[3]);
        ASMLog.verbose.println("\tDASD1\t" + b_warn[4] + "\t" + b_ss[4] + "\t" + b_hs[4]);
        ASMLog.verbose.println("\tDASD2\t" + b_warn[5] + "\t" + b_ss[5] + "\t" + b_hs[5]);

        b_warn = UtilityFormatter.convertIntToBooleanArray(_area_warning[1], 8);
        b_ss = UtilityFormatter.convertIntToBooleanArray(_area_softshutdown[1], 8);
        b_hs = UtilityFormatter.convertIntToBooleanArray(_area_hardshutdown[1], 8);

        ASMLog.verbose.println("\tTemp.  \tWarn\tSS\tHS");
        ASMLog.verbose.println("\tAmbient\t" + b_warn[0] + "\t" + b_ss[0] + "\t" + b_hs[0]);
        ASMLog.verbose.println("\tCPUArea\t" + b_warn[1] + "\t" + b_ss[1] + "\t" + b_hs[1]);
        ASMLog.verbose.println("\tPCIArea\t" + b_warn[2] + "\t" + b_ss[2] + "\t" + b_hs[2]);

        // Only bits 0 to 3 of the thermal trip byte are printed, one for each CPU.
        boolean b_tt[] = UtilityFormatter.convertIntToBooleanArray(_cpu_thermal_trip, 8);

        ASMLog.verbose.println("CPU1 TT: " + b_tt[0]);
        ASMLog.verbose.println("CPU2 TT: " + b_tt[1]);
        ASMLog.verbose.println("CPU3 TT: " + b_tt[2]);
        ASMLog.verbose.println("CPU4 TT: " + b_tt[3]);

        ASMLog.verbose.println("Ambient Temp:  " + _ambient_temp  );
        ASMLog.verbose.println("ProcArea Temp: " + _proc_area_temp);
        ASMLog.verbose.println("PCIArea Temp:  " + _pci_area_temp );
        ASMLog.verbose.println("CPU 1 Temp:    " + _cpu_temps[0]     );
        ASMLog.verbose.println("CPU 2 Temp:    " + _cpu_temps[1]     );
        ASMLog.verbose.println("CPU 3 Temp:    " + _cpu_temps[2]     );
        ASMLog.verbose.println("CPU 4 Temp:    " + _cpu_temps[3]     );
        ASMLog.verbose.println("DASD 1 Temp:   " + _dasd_temps[0]   );
        ASMLog.verbose.println("DASD 2 Temp:   " + _dasd_temps[1]    );
    }
}
