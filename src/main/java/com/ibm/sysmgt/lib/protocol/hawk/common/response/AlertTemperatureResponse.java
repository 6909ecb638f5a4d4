/*
 * Decodes a temperature alert frame into per-area threshold masks, a CPU trip mask and raw sensor
 * readings, then turns them into localized alert text. The constructor runs getCmdFromBytes, which
 * fills every array and field, so the getters, getAlertDescriptor and printCmd all read state set
 * during parsing. getAlertDescriptor expands each mask and matches set elements against SENSOR_MAP
 * or TRIP_MAP, formatting templates from the H8AlertResponseStrings bundle. printCmd writes the
 * same bits and readings to the verbose log.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.util.debug.ASMLog;

import java.text.MessageFormat;
import java.util.ResourceBundle;

public class AlertTemperatureResponse extends HawkCmd
{
    /**
     * One entry per area (MAX_NUM_AREAS), each an unsigned 0 to 255 mask from a single frame byte;
     * element j of its boolean expansion names sensor SENSOR_MAP[area*8 + j].
     */
    protected int[] _area_warning,
        _area_softshutdown,
        _area_hardshutdown;
    /**
     * Unsigned mask from frame byte 5; expanded elements 0 and 1 are read as CPU thermal trip and
     * elements 4 and 5 as ProcHot, matching the THERMALTRIP_ and PROCHOT_ constants and TRIP_MAP.
     */
    protected int _cpu_thermal_trip;

    /**
     * Readings are kept as signed bytes with no masking, so a frame byte of 0xC8 reads back as
     * -56.
     */
    protected byte _ambient_temp,
        _dasd_temps[],
        _cpu_temps[];

    /**
     * The AREA1_ values are positions in SENSOR_MAP, the THERMALTRIP_ and PROCHOT_ values are
     * positions in TRIP_MAP, and CMD_BYTE_START_INDEX is the frame offset of the first CPU
     * temperature.
     */
    public static final int AREA1_CPU1 = 1,
        AREA1_CPU2 = 2,
        AREA1_DASD1 = 3,
        MAX_NUM_DASD_SENSORS = 1,
        MAX_NUM_CPUS = 2,
        BITMASK_LENGTH = 4,
        MAX_NUM_AREAS = 1,
        CMD_BYTE_START_INDEX = 7,
        THERMALTRIP_CPU1 = 0,
        THERMALTRIP_CPU2 = 1,
        PROCHOT_CPU1 = 4, PROCHOT_CPU2 = 5;

    /**
     * Indexed by area*8 plus mask element; with four entries and one area, only elements 0 to 3 of
     * each threshold mask are examined.
     */
    protected static final String[] SENSOR_MAP = { "", "CPU 1", "CPU 2",
                                                   "DASD 1"};
    /**
     * Parallel to thermal trip mask elements 0 to 5; a set element contributes the entry at its
     * own position.
     */
    protected static final String[] TRIP_MAP = { "CPU 1", "CPU 2", "", "",
                                                 "CPU 1", "CPU 2" };

    public AlertTemperatureResponse(byte[] cmd_bytes)
        throws CmdInvalidException
    {
        // Parsing runs before the response type is set, so a rejected frame leaves the constructor
        // by CmdInvalidException and no object is returned.
        getCmdFromBytes(cmd_bytes);
        setResponseType((byte) 0);
    }

    @Override
    public void getCmdFromBytes(byte[] cmd_bytes)
        throws CmdInvalidException
    {

        // Expected frame: byte 0 length, byte 1 type, bytes 2 to 4 warning, soft and hard shutdown
        // masks, byte 5 trip mask, byte 6 ambient, bytes 7 and 8 CPU temperatures, byte 9 DASD
        // temperature, ten bytes read in all.
        try {
            // Check if the command id is correct and then extract data
            if(cmd_bytes == null ||
                cmd_bytes[1] != -92) {
                throw new CmdInvalidException("Not valid command for " +
                                              "AlertTemperatureResponse.");
            }
            setCmdLength(cmd_bytes[0]);
            setCmdType(cmd_bytes[1]);

            // The arrays are rebuilt on every call, so a second parse replaces earlier values
            // instead of merging with them.
            _area_warning = new int[MAX_NUM_AREAS];
            _area_softshutdown = new int[MAX_NUM_AREAS];
            _area_hardshutdown = new int[MAX_NUM_AREAS];
            _dasd_temps = new byte[MAX_NUM_DASD_SENSORS];
            _cpu_temps = new byte[MAX_NUM_CPUS];

            // Masking with 0xff turns the signed byte into 0 to 255, so a frame byte of -1 becomes
            // the mask 255, not a negative number.
            _area_warning[0] = 0xff & cmd_bytes[2];
            _area_softshutdown[0] = 0xff & cmd_bytes[3];
            _area_hardshutdown[0] = 0xff & cmd_bytes[4];
            _cpu_thermal_trip = 0xff & cmd_bytes[5];
            _ambient_temp = cmd_bytes[6];

            // The index carries on from the CPU loop into the DASD loop: with two CPUs it reads
            // bytes 7 and 8, then byte 9 for the single DASD sensor.
            int cmd_byte_index = CMD_BYTE_START_INDEX;
            for(int i = 0; i < MAX_NUM_CPUS; i++, cmd_byte_index++) {
                _cpu_temps[i] = cmd_bytes[cmd_byte_index];
            }

            for(int j = 0; j < MAX_NUM_DASD_SENSORS; j++, cmd_byte_index++) {
                _dasd_temps[j] = cmd_bytes[cmd_byte_index];
            }
        } catch(SPException spe) {
            // An SPException raised in the block is logged and passed to the caller as a
            // CmdInvalidException carrying its text.
            ASMLog.error.println("AlertTemperatureResponse: "
                                 + "getCmdFromBytes() caught exception "
                                 + spe);
            throw new CmdInvalidException(spe.toString());
        }
    }

    /**
     * The index must be below MAX_NUM_AREAS, so only 0 is valid; any other index throws
     * ArrayIndexOutOfBoundsException, and the same holds for the soft and hard shutdown getters.
     */
    public int getAreaWarning( int index )
    {
        return _area_warning[index];
    }

    private void setAreaWarning( int index, int area_warning)
    {
        _area_warning[index] = area_warning;
    }

    public int getAreaSoftShutdown( int index )
    {
        return _area_softshutdown[index];
    }

    private void setAreaSoftShutdown( int index, int area_softshutdown)
    {
        _area_softshutdown[index] = area_softshutdown;
    }

    public int getAreaHardShutdown( int index )
    {
        return _area_hardshutdown[index];
    }

    private void setAreaHardShutdown(int index, int area_hardshutdown)
    {
        _area_hardshutdown[index] = area_hardshutdown;
    }

    public int getThermalTripProcHot()
    {
        return _cpu_thermal_trip;
    }

    private void setThermalTripProcHot( int cpu_thermal_trip )
    {
        _cpu_thermal_trip = cpu_thermal_trip;
    }

    public byte getAmbientTemp()
    {
        return _ambient_temp;
    }

    private void setAmbientTemp( byte temp )
    {
        _ambient_temp = temp;
    }

    /**
     * Only index 0 is valid, since MAX_NUM_DASD_SENSORS is 1; the value comes from frame byte 9.
     */
    public byte getDASDTemp( int index )
    {
        return _dasd_temps[index];
    }

    private void setDASDTemp( byte temp, int index )
    {
        _dasd_temps[index] = temp;
    }

    /**
     * Index 0 or 1 (MAX_NUM_CPUS), holding frame bytes 7 and 8 respectively.
     */
    public byte getCPUTemp( int index )
    {
        return _cpu_temps[index];
    }

    private void setCPUTemp( byte temp, int index )
    {
        _cpu_temps[index] = temp;
    }

    @Override
    public String getAlertDescriptor()
        throws CmdUnsupportedException
    {
        // One-slot argument array shared by all four messages; each format call reads it at once,
        // so overwriting it for the next section leaves text already appended unchanged.
        Object[] formatParams = new Object[1];
        ResourceBundle logEntryResource =
            ResourceBundle.getBundle("com.ibm.sysmgt.lib.protocol.hawk.common"
                                     + ".H8AlertResponseStrings");
        boolean bOverTemp = false;

        // A nonzero trip mask alone marks the alert abnormal; otherwise any nonzero threshold mask
        // in any area does, and all zeros lead to the TEMPERATURES_NORMAL text.
        if(_cpu_thermal_trip == 0) {
            for(int i = 0; i < MAX_NUM_AREAS; i++) {
                if(_area_hardshutdown[i] != 0 ||
                    _area_softshutdown[i] != 0 ||
                    _area_warning[i] != 0) {
                    bOverTemp = true;
                    break;
                }
            }
        } else {
            bOverTemp = true;
        }

        if(bOverTemp) {
            /**
             * There is a temperature being described
             */
            StringBuffer retVal = new StringBuffer();

            int numWarn = 0;
            StringBuffer warnParams = new StringBuffer();

            // Builds a comma-separated list of sensors whose warning element is set, adding the
            // separator only from the second match on; for example, elements 1 and 3 set give "CPU
            // 1, DASD 1".
            for(int i = 0; i < MAX_NUM_AREAS; i++) {
                if(_area_warning[i] != 0) {
                    boolean[] b_warn =
                        UtilityFormatter.convertIntToBooleanArray(_area_warning[i]
                                                                  , 8);
                    // Full areas scan 8 elements and the last partial area scans the remainder:
                    // SENSOR_MAP has 4 entries, 4/8 is 0, which is not greater than area 0, so
                    // length is 4 % 8 = 4.
                    int length = SENSOR_MAP.length/8 > i
                        ? 8
                        : (SENSOR_MAP.length%8);
                    for(int j = 0; j < length; j++) {
                        if(b_warn[j]) {
                            numWarn++;
                            if(numWarn > 1) {
                                warnParams.append(", ");
                            }
                            warnParams.append(SENSOR_MAP[(i*8)+j]);
                        }
                    }
                }
            }

            // A section is emitted only when at least one sensor matched, and it is followed by a
            // space that separates it from the next section.
            if(numWarn > 0) {
                formatParams[0] = warnParams.toString();
                retVal.append(MessageFormat.format(
                              logEntryResource.getString("TEMP_WARNING_THRESHOLD")
                              , formatParams));
                retVal.append(" ");
            }

            int numSS = 0;
            StringBuffer ssParams = new StringBuffer();

            // Same scan as the warning loop, applied to the soft shutdown masks and feeding the
            // TEMP_REC_POWER_OFF template.
            for(int i = 0; i < MAX_NUM_AREAS; i++) {
                if(_area_softshutdown[i] != 0) {
                    boolean[] b_ss =
                        UtilityFormatter
                        .convertIntToBooleanArray(_area_softshutdown[i], 8);
                    int length = SENSOR_MAP.length/8 > i
                        ? 8
                        : (SENSOR_MAP.length%8);
                    for(int j = 0; j < length; j++) {
                        if(b_ss[j]) {
                            numSS++;
                            if(numSS > 1) {
                                ssParams.append(", ");
                            }
                            ssParams.append(SENSOR_MAP[(i*8)+j]);
                        }
                    }
                }
            }

            if(numSS > 0) {
                formatParams[0] = ssParams.toString();
                retVal.append(MessageFormat.format(
                              logEntryResource.getString("TEMP_REC_POWER_OFF")
                              , formatParams));
                retVal.append(" ");
            }

            int numHS = 0;
            StringBuffer hsParams = new StringBuffer();

            // Same scan again, applied to the hard shutdown masks and feeding TEMP_AUTO_POWER_OFF.
            for(int i = 0; i < MAX_NUM_AREAS; i++) {
                if(_area_hardshutdown[i] != 0) {
                    boolean[] b_hs =
                        UtilityFormatter
                        .convertIntToBooleanArray(_area_hardshutdown[i], 8);
                    int length = SENSOR_MAP.length/8 > i
                        ? 8
                        : (SENSOR_MAP.length%8);
                    for(int j = 0; j < length; j++) {
                        if(b_hs[j]) {
                            numHS++;
                            if(numHS > 1) {
                                hsParams.append(", ");
                            }
                            hsParams.append(SENSOR_MAP[(i*8)+j]);
                        }
                    }
                }
            }

            if(numHS > 0) {
                formatParams[0] = hsParams.toString();
                retVal.append(MessageFormat.format(
                              logEntryResource.getString("TEMP_AUTO_POWER_OFF")
                              , formatParams));
                retVal.append(" ");
            }

            StringBuffer tripParams = new StringBuffer();
            // Checks trip mask elements 0 to 5 against TRIP_MAP; elements 0 and 4 both name CPU 1,
            // so a CPU with both thermal trip and ProcHot set is listed twice, for example "CPU 1,
            // CPU 1".
            if(_cpu_thermal_trip != 0) {
                boolean[] b_tt = UtilityFormatter.
                    convertIntToBooleanArray(_cpu_thermal_trip, 8);
                int tripped = 0;
                for(int i=0; i<TRIP_MAP.length; i++) {
                    if(b_tt[i]) {
                        tripped++;
                        if(tripped > 1) {
                            tripParams.append(", ");
                        }
                        tripParams.append(TRIP_MAP[i]);
                    }
                }
                // This section comes last and gets no trailing space.
                formatParams[0] = tripParams.toString();
                retVal.append(MessageFormat.format(
                              logEntryResource.getString("TEMP_THERMAL_TRIP")
                              , formatParams));
            }

            // Sections appear in the order warning, soft shutdown, hard shutdown, thermal trip.
            return retVal.toString();
        } else {
            /**
             * All is well
             */
            return logEntryResource.getString("TEMPERATURES_NORMAL");
        }
    }

    @Override
    public void printCmd()
    {
        ASMLog.verbose.println("Cmd Length:    " + _cmd_length);
        ASMLog.verbose.println("Cmd Type ID:   " + _cmd_type);

        // Relies on the arrays filled by getCmdFromBytes, which the constructor runs before
        // returning.
        boolean[] b_warn =
            UtilityFormatter.convertIntToBooleanArray(_area_warning[0], 8);
        boolean[] b_ss =
            UtilityFormatter.convertIntToBooleanArray(_area_softshutdown[0], 8);
        boolean[] b_hs =
            UtilityFormatter.convertIntToBooleanArray(_area_hardshutdown[0], 8);

        ASMLog.verbose.println("\tTemp.\tWarn\tSS\tHS");
        // Element positions follow SENSOR_MAP: 1 is CPU 1, 2 is CPU 2 and 3 is DASD 1.
        ASMLog.verbose.println("\tDASD1\t" + b_warn[3] + "\t"
                               + b_ss[3] + "\t" + b_hs[3]);
        ASMLog.verbose.println("\tCPU1 \t" + b_warn[1] + "\t"
                               + b_ss[1] + "\t" + b_hs[1]);
        ASMLog.verbose.println("\tCPU2 \t" + b_warn[2] + "\t"
                               + b_ss[2] + "\t" + b_hs[2]);

        boolean[] b_tt =
            UtilityFormatter.convertIntToBooleanArray(_cpu_thermal_trip, 8);
        // Elements 0 and 1 are thermal trip and 4 and 5 are ProcHot, the same positions TRIP_MAP
        // uses.
        ASMLog.verbose.println("CPU1 TT: " + b_tt[0] + "   ProcHot: " + b_tt[4]);
        ASMLog.verbose.println("CPU2 TT: " + b_tt[1] + "   ProcHot: " + b_tt[5]);

        ASMLog.verbose.println("Ambient Temp: " + _ambient_temp);
        ASMLog.verbose.println("DASD 1 Temp:  " + _dasd_temps[0]);
        ASMLog.verbose.println("CPU 1 Temp:   " + _cpu_temps[0]);
        ASMLog.verbose.println("CPU 2 Temp:   " + _cpu_temps[1]);
    }
}
