/*
 * Parses a PBlade alert temperature reply (type 0xA4) into the inherited threshold, trip and
 * temperature fields, and can then print them to the verbose log. The layout is fixed: byte 0 is
 * the length, byte 1 the type, byte 2 the warning mask, byte 3 the hard shutdown mask, byte 4 the
 * CPU thermal trip, byte 5 the ambient temperature, and bytes 6 and 7 the two CPU temperatures.
 * printCmd relies on getCmdFromBytes having filled the arrays first.
 */
package com.ibm.sysmgt.lib.protocol.hawk.pblade.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.bladerunner.response.BladeRunnerAlertTemperatureResponse;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.util.debug.ASMLog;

public class PBladeAlertTemperatureResponse extends BladeRunnerAlertTemperatureResponse {
	public static final double UNKNOWN_DBL = -99.99;
	protected final static String[] SENSOR_MAP = {"", "CPU 1", "CPU 2", ""};
	protected final static String[] TRIP_MAP = {""};
	
	public static final int MAX_NUM_DASD_SENSORS = 0;
	
	public PBladeAlertTemperatureResponse(byte[] cmd_bytes) throws CmdInvalidException {
		super(cmd_bytes);
	}
	
	public void getCmdFromBytes(byte[] cmd_bytes) throws CmdInvalidException {
		try {
			// A null array, or any type byte other than 0xA4, is rejected here. An array shorter
			// than 8 bytes passes this check but fails later with ArrayIndexOutOfBoundsException,
			// which the SPException handler below does not catch.
			if (cmd_bytes != null && cmd_bytes[1] == (byte)0xA4) {
				setCmdLength(cmd_bytes[0]);
				setCmdType(cmd_bytes[1]);

				// PBlades do not have DASD Information, and they have
				// only integer values for warnings(1 byte)
				_area_warning = new int[1];
				_area_softshutdown = new int[1];
				_area_hardshutdown = new int[1];
				_dasd_temps = new byte[0];
				_cpu_temps = new byte[2];

				// Masks are read unsigned, so a byte of 0xC8 gives 200 rather than -56.
				_area_warning[0] = 0x000000FF & cmd_bytes[2];
				_area_softshutdown[0] = 0; // There is no Soft Shutdown for
				// PBlades
				_area_hardshutdown[0] = 0x000000FF & cmd_bytes[3];
				_cpu_thermal_trip = 0x000000FF & cmd_bytes[4];
				// Temperatures, unlike the masks, stay signed bytes, so 0xC8 here would read as
				// -56.
				_ambient_temp = cmd_bytes[5];
				
				// Get CPU temps
				int cmd_byte_index = 6;
				// Copies bytes 6 and 7 into CPU slots 0 and 1.
				for (int i = 0; i < 2; i++, cmd_byte_index++)
					_cpu_temps[i] = cmd_bytes[cmd_byte_index];
			}
			else {
				throw (new CmdInvalidException("Not valid command for PBladeAlertTemperatureResponse."));
			}
		}
		catch (SPException spe) {
			// Any SPException during parsing is logged and replaced by a CmdInvalidException that
			// carries no message.
			ASMLog.error.println("PBladeAlertTemperatureResponse: getCmdFromBytes() caught exception " + spe);
			throw (new CmdInvalidException());
		}
	}
	
	public void printCmd() {
		// Any exception while printing, for instance when parsing never filled the arrays, is
		// swallowed, so logging never raises an error to the caller.
		try {
			ASMLog.verbose.println("Cmd Length:    " + _cmd_length);
			ASMLog.verbose.println("Cmd Type ID:   " + _cmd_type);

			// Each mask is expanded to eight flags, and the rows below read flags 1, 2 and 3 from
			// each one.
			boolean[] b_warn = UtilityFormatter.convertIntToBooleanArray(_area_warning[0], 8);
			boolean[] b_ss = UtilityFormatter.convertIntToBooleanArray(_area_softshutdown[0], 8);
			boolean[] b_hs = UtilityFormatter.convertIntToBooleanArray(_area_hardshutdown[0], 8);
	
			ASMLog.verbose.println("\tTemp.\tWarn\tSS\tHS");
			ASMLog.verbose.println("\tDASD1\t"+b_warn[3] + "\t" +b_ss[3] + "\t"+b_hs[3]);
			ASMLog.verbose.println("\tCPU1 \t"+b_warn[1] + "\t" +b_ss[1] + "\t"+b_hs[1]);
			ASMLog.verbose.println("\tCPU2 \t"+b_warn[2] + "\t" +b_ss[2] + "\t"+b_hs[2]);
			
			ASMLog.verbose.println("Ambient Temp: " + _ambient_temp);
			ASMLog.verbose.println("CPU 1 Temp:   " + _cpu_temps[0]);
			ASMLog.verbose.println("CPU 2 Temp:   " + _cpu_temps[1]);
			
		} catch (Exception e) {

		}
	}
}
