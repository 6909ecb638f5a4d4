package com.ibm.sysmgt.lib.protocol.hawk.bladerunner.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertTemperatureResponse;
import com.ibm.util.debug.ASMLog;

/**
 * BladeRunnerAlertTemperatureResponse Class
 * <p>
 * This class extends AlertTemperatureResponse; This class represents the temperature alert command
 * sent from the hawk.
 * Model Specific Code
 * 
 */
public class BladeRunnerAlertTemperatureResponse extends AlertTemperatureResponse {
	public static final double UNKNOWN_DBL = -99.99;
	public static final int CMD_BYTE_START_INDEX=6;

	/**
	 * This constructor calls the parents constructor and decodes the bytes to get command properties
	 * @param byte[]  cmd_bytes  
	 * @exception CmdInvalidException
	 */
	public BladeRunnerAlertTemperatureResponse(byte[] cmd_bytes) throws CmdInvalidException {
		super(cmd_bytes);
	}

	/**
	 * The getCmdFromBytes function unpacks the command type and length and
	 * the temperature fields of the command.  It provides a check on validity of
	 * the command, then decodes the command.
	 * @param cmd_bytes
	 * @exception   CmdInvalidException
	 */
	public void getCmdFromBytes(byte[] cmd_bytes)
		throws CmdInvalidException {
		try {
			// Only a null array or a type byte other than 0xa4 is rejected here; a short array
			// instead fails later with an index exception, which the SPException handler does not
			// catch.
			if (cmd_bytes == null || cmd_bytes[1] != (byte)0xa4) {
				throw new CmdInvalidException(
					"Not valid command for BladeRunnerAlertTemperatureResponse.");
			}
			ASMLog.verbose.println("BladeRunnerAlertTemperatureResponse got "
				+ cmd_bytes.length + " bytes from hawk:");
		                        for (int x = 0; x < cmd_bytes.length; x++)
		                                ASMLog.verbose.println("\t" + cmd_bytes[x] + "\t(" + x + ")");
			setCmdLength(cmd_bytes[0]);
			setCmdType(cmd_bytes[1]);
			// Blade layout has one area value per kind, two CPU sensors and one DASD sensor, so
			// the arrays are sized for that.
			_area_warning = new int[1];
			_area_softshutdown = new int[1];
			_area_hardshutdown = new int[1];
			_dasd_temps = new byte[1];
			_cpu_temps = new byte[2];

			_area_warning[0] = cmd_bytes[2] & 0xff;
			// No soft-shutdown byte is read; the level is stored as 0.
			_area_softshutdown[0] = 0;
			_area_hardshutdown[0] = cmd_bytes[3] & 0xff;

			_cpu_thermal_trip = cmd_bytes[4] & 0xff;
			// Ambient, CPU and DASD readings stay signed bytes so below-zero temperatures keep
			// their sign; masking with 0xff would turn -5 into 251.
			_ambient_temp = cmd_bytes[5]; //  no And here - negtive fails

			// Sensor bytes follow the fixed header: CPU temperatures at 6 and 7, the DASD
			// temperature at 8.
			int x = CMD_BYTE_START_INDEX;
			for (int i=0; i<_cpu_temps.length; i++) {
				_cpu_temps[i] = cmd_bytes[x]; //  no And here - negtive fails
				x++;
			}

			for (int i=0; i<_dasd_temps.length; i++) {
				_dasd_temps[i] = cmd_bytes[x]; //  no And here - negtive fails
				x++;
			}


		} catch (SPException spe) {
			// SPException from the setters is rethrown as a CmdInvalidException without a message,
			// so only this log line carries the cause.
			ASMLog.error.println("BladeRunnerAlertTemperatureResponse: getCmdFromBytes() caught exception " + spe);
			throw new CmdInvalidException();
		}
	}	
} // End of the BladeRunnerAlertTemperatureResponse class
