package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.util.debug.ASMLog;

/**
 * A class to hold an IO Voltage List returned from the service processor.
 * This command uses the Sensor Monitor Descriptor which is a 16-bit field defined by:
 * MSB                                                                         LSB
 * ---------------------------------------------------------------------------------
 * |FA | FA | Spare |  Type  |                          ID                         |
 * ---------------------------------------------------------------------------------
 *
 */
public class MsgIOVoltageListResponse extends MsgVoltageListResponse {

	public static final int STANDBY_VOLTAGES_START_INDEX = 7;

	/**
	 * Constructor
	 */
	public MsgIOVoltageListResponse(byte[] cmd_bytes) throws CmdInvalidException {
		super(cmd_bytes);
	}

	/**
	 * Uses the output byte array from Marshal's on
	 * a Hawk IO Voltage List Response Command.
	 * Parses the byte array and sets the  parameters of this class
	 */
	public void getCmdFromBytes(byte[] cmd_bytes) throws CmdInvalidException {
		try {
			setCmdLength(cmd_bytes[0]);
			setCmdType(cmd_bytes[1]);

			// Two header bytes plus one byte read at offset 2 precede the readings, and each
			// voltage takes 2 bytes. A length of 10 gives (10-2)/2 = 4 readings.
			_max_num_voltages = (_cmd_length-2)/2;
			ASMLog.verbose.println("MsgIOVoltageListResponse-> Max num voltages (from cmd length = "
						+ _cmd_length + ") = " + _max_num_voltages);

			_num_cpu_monitors =  cmd_bytes[2];
			_voltage_list = new double[_max_num_voltages];
			for (int i=0; i<_max_num_voltages; i++) {
				// Reading i uses bytes 3+2i and 4+2i, in hundredths of a volt, so 1250 becomes
				// 12.5.
				_voltage_list[i] = UtilityFormatter.convertBytesToShort(cmd_bytes[i*2 +3], cmd_bytes[i*2 +4])/100.0;
			}

		}
		catch(Exception e) {
			ASMLog.error.println("MsgIOVoltageListResponse: getCmdFromBytes() caught exception " + e);
		}
	}
}
