package com.ibm.sysmgt.lib.protocol.hawk.bladerunner.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgVoltageListResponse;
import com.ibm.util.debug.ASMLog;

/**
 * BladeRunnerMsgVoltageListResponse Class
 * <p>
 * This class extends the MsgVoltageListResponse class to get the voltage reading list.
 */
public class BladeRunnerMsgVoltageListResponse extends 
	MsgVoltageListResponse 
{

	public static final int REMOTE_VOLTAGES_START_INDEX=6;
	public static final int CPU_CORE_INDEX_1=12;

	/**
	 * This constructor calls the parents constructor and decodes the bytes to get command properties
	 * @param cmd_bytes
	 */
	public BladeRunnerMsgVoltageListResponse(byte[] cmd_bytes) throws CmdInvalidException {
		super(cmd_bytes);
	}  // end of constructor



	/**
	 * Function BladeRunnerMsgVoltageListResponse.getCmdFromBytes()
	 * 
	 * This method is used to unpack and parse a voltage list message command, which came from hawk (BMC). 
	 * 
	 */ 
	public void getCmdFromBytes(byte[] cmd_bytes)
		throws CmdInvalidException {

		try {
			//	Decode header information 
			setCmdLength(cmd_bytes[0]);
			setCmdType(cmd_bytes[1]);


			// The list size comes from the constant, not from the command length shown in the next
			// log line.
			_max_num_voltages = (CPU_CORE_INDEX_1+1); //  12 readings plus the CPU core voltage

			ASMLog.verbose.println("MsgVoltageListResponse-> Max num voltages (from cmd length = " 
						+_cmd_length +") = " + _max_num_voltages);

			// The CPU monitor count is taken as a signed byte.
			_num_cpu_monitors = cmd_bytes[2];

			_voltage_list = new double[_max_num_voltages];
			int temp = 0;
			int x = 0;
			// Readings are big-endian pairs in hundredths of a volt at bytes 3+2i and 4+2i,
			// filling slots 0 to 11 from bytes 3 to 26.
			for (int i=0; i<_max_num_voltages-1; i++, x+=1) {
				temp = UtilityFormatter.convertBytesToShort(
						cmd_bytes[3+(i*2)], //   high order
						cmd_bytes[4+(i*2)] );  // low order
				_voltage_list[x] = ((double)temp/100);
			}


			// get last one
			temp = UtilityFormatter.convertBytesToShort(
					cmd_bytes[27],   // hi
					cmd_bytes[28] ); // low order
			_voltage_list[CPU_CORE_INDEX_1] = ((double)temp/100);


		} catch (Exception e) {
			// A short array is only logged, leaving a partly filled list.
			ASMLog.error.println("MsgVoltageListResponse: getCmdFromBytes() caught exception " + e);
		}
	} // end of getCmdFromBytes
} // end of BladeRunnerMsgVoltageListResponse class
