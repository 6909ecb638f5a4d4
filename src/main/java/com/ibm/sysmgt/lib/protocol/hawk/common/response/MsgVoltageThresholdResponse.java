/*
 * Parses a voltage threshold reply into one high and one low warning value per voltage, in volts,
 * and returns them either as the whole array or by index, with a verbose dump for debugging. The
 * constructor runs the parse and then sets the standard response type 0. Any exception while
 * parsing is only logged, so the array can be null or can have unfilled entries after the point of
 * failure.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.sysmgt.lib.system.health.VoltageThresholds;
import com.ibm.util.debug.ASMLog;

/**
 * The <code>MsgVoltageThresholdResponse</code> class is the encapsulation of a
 * <b>Voltage Information</b> Application Protocol Data Unit. It is specified
 * by the <code>HawkCmd</code> class.
 * 
 * @see com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd
 */
public class MsgVoltageThresholdResponse extends HawkCmd {
	
	protected VoltageThresholds _voltage_thresholds[];
	protected int _max_num_voltages;

	/**
	 * Sets up the command and response based upon the <code>byte[]</code>
	 * received from the packet.
	 * 
	 * @param cmd_bytes - <code>byte[]</code> received by the communications
	 *            layer.
	 */
	public MsgVoltageThresholdResponse(byte[] cmd_bytes)
			throws CmdInvalidException {
		getCmdFromBytes(cmd_bytes);
		setResponseType((byte) 0);
	}

	public void getCmdFromBytes(byte cmd_bytes[]) throws CmdInvalidException {
		try {
			setCmdLength(cmd_bytes[0]);
        	setCmdType(cmd_bytes[1]);
        	
			// Each voltage takes four bytes. For example, a _cmd_length of 17 gives (17 - 1) / 4 =
			// 4 entries, read from byte 2 onward.
			_max_num_voltages = (_cmd_length - 1) / 4;
			ASMLog.verbose.println("MsgVoltageThresholdResponse-> Max num voltages (from cmd length = " + _cmd_length + ") = "+ _max_num_voltages);
			_voltage_thresholds = new VoltageThresholds[_max_num_voltages];
			ASMLog.verbose.println("Setting voltage threshold array to length = "+_max_num_voltages);
			
			for (int i = 0; i < _max_num_voltages; i++) {
				_voltage_thresholds[i] = new VoltageThresholds();
				// Entry i holds the high warning at bytes 2 + 4i and 3 + 4i and the low warning at
				// bytes 4 + 4i and 5 + 4i. Both raw values are divided by 100, so 1320 becomes
				// 13.2 volts.
				int tempHighInt = UtilityFormatter.convertBytesToShort(cmd_bytes[(i*4)+2], cmd_bytes[(i*4)+3]);
				int tempLowInt  = UtilityFormatter.convertBytesToShort(cmd_bytes[(i*4)+4], cmd_bytes[(i*4)+5]);

				_voltage_thresholds[i].highWarning( ((double) tempHighInt) / 100 );
				_voltage_thresholds[i].lowWarning( ((double) tempLowInt) / 100 );
			}
        } catch (Exception e) {
            ASMLog.error.println("MsgVoltageThresholdResponse: getCmdFromBytes() caught exception "+e);
        }
	}

	public VoltageThresholds[] getThreshold() {
		return _voltage_thresholds;
	}

	/**
	 * When the array was never built, the NullPointerException is turned into a fresh
	 * VoltageThresholds with default values. An index out of range still throws
	 * ArrayIndexOutOfBoundsException, because that case is not caught.
	 */
	public VoltageThresholds getThreshold(int index) {
		VoltageThresholds thresholds = null;
		try
		{
			thresholds = _voltage_thresholds[index];
		}
		catch (NullPointerException npe)
		{
			 thresholds = new VoltageThresholds();
			 ASMLog.warning.println("LIB - HAWK.SYS -- MsgVoltageThresholdResponse.getThreshold() caught "+npe);
		}
		return thresholds;
	}

	/**
	 * Prints actual bytes in the instance.
	 * 
	 * Useful for debugging command formatters.
	 */
	public void printCmd() {
		ASMLog.verbose.println("Cmd Length:     " + getCmdLength());
		ASMLog.verbose.println("Cmd Type ID:    " + getCmdType());
		try {
		// Walks _max_num_voltages rather than the array length. An unfilled entry comes back as
		// null from getThreshold, and the catch below then ends the dump.
		for (int i = 0; i < _max_num_voltages; i++) {
			ASMLog.verbose.println("Voltage " + i);
			ASMLog.verbose.println("\tUnder Voltage: " + getThreshold(i).lowWarning());
			ASMLog.verbose.println("\tOver Voltage:  " + getThreshold(i).highWarning());
		}
		} catch (NullPointerException npe) {
		    ASMLog.error.println("MsgVoltageThresholdResponse caught null pointer exception in printCmd()");
		}
	}
}
