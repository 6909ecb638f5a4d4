/*
 * Decodes a hawk temperature threshold response into an array of TemperatureThresholds. It checks
 * the type byte, records the length and type, derives a group count from the length byte, and
 * reads one three-byte group per entry starting at offset 2.
 */
package com.ibm.sysmgt.lib.protocol.hawk.bladerunner.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgTemperatureThresholdResponse;
import com.ibm.sysmgt.lib.system.health.TemperatureThresholds;
import com.ibm.util.debug.ASMLog;

public class BladeRunnerMsgTemperatureThresholdResponse 
	extends MsgTemperatureThresholdResponse 
{
	
	protected static final int NUM_THRESHOLDS_PER_GROUP = 3;

	public BladeRunnerMsgTemperatureThresholdResponse(byte[] cmd_bytes) throws CmdInvalidException {
		super(cmd_bytes);
	}  // end of constructor
	
	
	/**
	 * Function BladeRunnerMsgTemperatureThresholdResponse.getCmdFromBytes
	 *		This function translates the comamnd bytes sent back from the hawk into an 
	 *		ASM Temperature Threshold level command
	 *
	 * @param byte[] cmd_bytes - command bytes to be translated
	 */ 
	public void getCmdFromBytes(byte[] cmd_bytes)
		throws CmdInvalidException {

		try {
			// The type byte at index 1 must be the temperature threshold code; any other value is
			// rejected before any field is set.
			if (cmd_bytes[1] != (byte)0xe0) {
				throw new CmdInvalidException("Not valid command for MsgTemperatureThresholdResponse.");
			} 

			ASMLog.verbose.println("BladeRunnerMsgTemperatureThresholdResponse got " + cmd_bytes.length + " bytes from hawk:");
		                        for (int x = 0; x < cmd_bytes.length; x++)
		                                ASMLog.verbose.println("\t" + cmd_bytes[x] + "\t(" + x + ")");

			setCmdLength(cmd_bytes[0]);
			setCmdType(cmd_bytes[1]);

			// Each threshold group takes three bytes, so a length byte of 9 gives 3 groups.
			max_num_thresholds = cmd_bytes[0]/3;

			ASMLog.verbose.println("BladeRunnerMsgTemperatureThresholdResponse:  "
					+ "max_num_thresholds=" + max_num_thresholds + "   length="
					+ _cmd_length);

			_temp_thresholds = new TemperatureThresholds[getMaxNumThresholds()];
			for(int i = 0; i < getMaxNumThresholds(); i++) {
				_temp_thresholds[i] = new TemperatureThresholds();
				// Group i covers bytes 3i+2 to 3i+4 in the order warning reset, warning, hard
				// shutdown; for i=1 these are bytes 5, 6 and 7.
				_temp_thresholds[i].warningReset(cmd_bytes[i*NUM_THRESHOLDS_PER_GROUP+2]);
				_temp_thresholds[i].warning(cmd_bytes[i*NUM_THRESHOLDS_PER_GROUP+3]);
				_temp_thresholds[i].hardShutdown(cmd_bytes[i*NUM_THRESHOLDS_PER_GROUP+4]);
			}
		} catch (CmdInvalidException e) {
			// An invalid type is passed on to the caller, while other failures such as reading
			// past the array end are only logged, which can leave the thresholds partly filled.
			throw e;
		} catch (Exception e) {
			ASMLog.error.println("MsgTemperatureThresholdResponse: getCmdFromBytes() caught exception " + e);
		}
	} // end of getCmdFromBytes

} // end of BladeRunnerMsgTemperatureThresholdResponse class
