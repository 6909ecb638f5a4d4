/*
 * Decodes a hawk voltage threshold response into 13 VoltageThresholds, each holding a high and a
 * low warning level. Each level is a two-byte value divided by 100, so a raw value of 330 becomes
 * 3.30. Unlike the temperature response, the type byte is not checked.
 */
package com.ibm.sysmgt.lib.protocol.hawk.bladerunner.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgVoltageThresholdResponse;
import com.ibm.sysmgt.lib.system.health.VoltageThresholds;
import com.ibm.util.debug.ASMLog;

public class BladeRunnerMsgVoltageThresholdResponse 
	extends MsgVoltageThresholdResponse {


	public BladeRunnerMsgVoltageThresholdResponse(byte[] cmd_bytes) throws CmdInvalidException {
		super(cmd_bytes);
	}  // end of constructor
	

	/**
	 * Function BladeRunnerMsgVoltageThresholdResponse.getCmdFromBytes
	 *		This function translates the command bytes sent back from the hawk into an 
	 *		ASM Voltage Threshold level command
	 * @param cmd_bytes
	 */
	public void getCmdFromBytes(byte[] cmd_bytes)
		throws CmdInvalidException {
		try {
			//	Decode header information 
			setCmdLength(cmd_bytes[0]);
			setCmdType(cmd_bytes[1]);

			_max_num_voltages = 13;
			_voltage_thresholds = new VoltageThresholds[_max_num_voltages];

			// The first 12 entries use four bytes each from offset 2, high then low, so entry i
			// reads bytes 2+4i to 5+4i and entry 11 reads bytes 46 to 49.
			for(int i=0; i<_max_num_voltages-1; i++) {
				_voltage_thresholds[i] = new VoltageThresholds();
				int temp_high = UtilityFormatter.convertBytesToShort(
						cmd_bytes[2+(i*4)],
						cmd_bytes[3+(i*4)] );
				int temp_low = UtilityFormatter.convertBytesToShort(
						cmd_bytes[4+(i*4)],
						cmd_bytes[5+(i*4)] );
				_voltage_thresholds[i].highWarning(((double)temp_high/100));
				_voltage_thresholds[i].lowWarning(((double)temp_low/100));
			}
			// The thirteenth entry is read from fixed offsets 50 to 53, directly after the last
			// group of the loop.
			_voltage_thresholds[12] = new VoltageThresholds();
			int temp_high = UtilityFormatter.convertBytesToShort(
					cmd_bytes[50],
					cmd_bytes[51] );
			int temp_low = UtilityFormatter.convertBytesToShort(
					cmd_bytes[52],
					cmd_bytes[53] );
			_voltage_thresholds[12].highWarning(((double)temp_high/100));
			_voltage_thresholds[12].lowWarning(((double)temp_low/100));
		} catch (Exception e) {
			// Any failure, such as a short array, is only logged and not thrown, so later entries
			// may stay null.
			ASMLog.error.println("MsgVoltageThresholdResponse: getCmdFromBytes() caught exception " + e);
		}
	} // end of getCmdFromBytes

} // end of BladeRunnerMsgVoltageThresholdResponse class
