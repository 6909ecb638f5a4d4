package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.sysmgt.lib.system.health.VoltageThresholds;
import com.ibm.util.debug.ASMLog;

/**
 * A class to hold an IO Voltage Threshold Response returned from the service processor.
 * This command uses the Sensor Monitor Descriptor which is a 16-bit field defined by:
 * MSB                                                                         LSB
 * ---------------------------------------------------------------------------------
 * |FA | FA | Spare |  Type  |                          ID                         |
 * ---------------------------------------------------------------------------------
 *
 */
public class MsgIOVoltageThresholdResponse extends MsgVoltageThresholdResponse {

	public MsgIOVoltageThresholdResponse(byte[] cmd_bytes) throws CmdInvalidException {
		super(cmd_bytes);
	}

	/**
	 * Uses the output byte array from Marshal's on
	 * a Hawk IO Voltage Threshold Response Command.
	 * Parses the byte array and sets the  parameters of this class
	 */
	public void getCmdFromBytes(byte[] cmd_bytes) throws CmdInvalidException {
		try {
			setCmdLength(cmd_bytes[0]);
			setCmdType(cmd_bytes[1]);

			// Each entry is 4 bytes, high then low. A length of 17 gives (17-1)/4 = 4 entries.
			_max_num_voltages = (_cmd_length-1)/4;
			ASMLog.verbose.println("MsgIOVoltageThresholdResponse-> Max num voltages (from cmd length = "
						+ _cmd_length + ") = " + _max_num_voltages);

			_voltage_thresholds = new VoltageThresholds[_max_num_voltages];
			ASMLog.verbose.println("Setting IO voltage threshold array to length = "
						+ _max_num_voltages);

			for (int i=0; i<_max_num_voltages; i++) {
				_voltage_thresholds[i] = new VoltageThresholds();

				// Entry i starts at offset 2+4i; bytes 2+4i and 3+4i hold the high warning, and
				// 4+4i and 5+4i hold the low warning.
				int tempHighInt = UtilityFormatter.convertBytesToShort(cmd_bytes[i*4 +2], cmd_bytes[i*4 +3]);
				int tempLowInt = UtilityFormatter.convertBytesToShort(cmd_bytes[i*4 +4], cmd_bytes[i*4 +5]);

				// the values are returned in hundreths of a volt
				_voltage_thresholds[i].highWarning(tempHighInt/100.0);
				_voltage_thresholds[i].lowWarning(tempLowInt/100.0);
			}

		}
		catch(Exception e) {
			ASMLog.error.println("MsgIOVoltageThresholdResponse: getCmdFromBytes() caught exception " + e);
		}
	}
}
