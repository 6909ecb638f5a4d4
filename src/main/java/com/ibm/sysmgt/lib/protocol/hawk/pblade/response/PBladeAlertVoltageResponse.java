/*
 * Parses a voltage alert reply into a voltage index mask and a list of voltages, and logs the
 * result as soon as parsing finishes. The voltage count comes from the length byte, and each
 * voltage is a two-byte value in hundredths of a unit.
 */
package com.ibm.sysmgt.lib.protocol.hawk.pblade.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertVoltageResponse;
import com.ibm.util.debug.ASMLog;

public class PBladeAlertVoltageResponse extends AlertVoltageResponse {

	
	public PBladeAlertVoltageResponse(byte[] cmd_bytes) throws CmdInvalidException {
		super(cmd_bytes);
	}

	public void getCmdFromBytes(byte[] cmd_bytes) throws CmdInvalidException {
		try {
			setCmdLength(cmd_bytes[0]);
			setCmdType(cmd_bytes[1]);
			// Three header bytes are removed and two bytes per voltage are assumed, so a length of
			// 11 gives (11 - 3) / 2 = 4 voltages.
			_num_voltages = (getCmdLength() - 3) / 2;
			_voltage_index = 0x000000FF & cmd_bytes[2];

			_voltages = new double[(int)_num_voltages];

			for (int i = 0; i < _num_voltages; i++) {
				// Voltage i sits at bytes 4 + 2i and 5 + 2i, so byte 3 is skipped. A raw value of
				// 1205 is stored as 12.05.
				int tempInt = UtilityFormatter.convertBytesToShort(cmd_bytes[4 + (i * 2)], cmd_bytes[4 + (i * 2) + 1]);
				setVoltage(i, ((double) tempInt) / 100.0);
			}
			
			printCmd();

		} catch (Exception e) {
			// Errors are logged, not rethrown, so a malformed reply leaves the fields partly set
			// instead of reaching the caller.
			ASMLog.error.println("PBladeAlertVoltageResponse: getCmdFromBytes() caught exception " + e);
		}
	}

	
	public void printCmd() {

		ASMLog.verbose.println("Cmd Length:    " + getCmdLength());
		ASMLog.verbose.println("Cmd Type ID:   " + getCmdType());

		// One flag per voltage is taken from the index mask read from byte 2.
		boolean[] b_voltindex = UtilityFormatter.convertIntToBooleanArray(getVoltageIndex(), _num_voltages);

		ASMLog.verbose.println("\tVolt. x\tOut of Regulation?");
		for (int i = 0; i < _num_voltages; i++) {
			ASMLog.verbose.println("\tVolt. " + i + "\t" + b_voltindex[i]);
		}

		for (int i = 0; i < _num_voltages; i++) {
			ASMLog.verbose.println("Voltage " + i + ": " + (_voltages[i]));
		}

	}
}
