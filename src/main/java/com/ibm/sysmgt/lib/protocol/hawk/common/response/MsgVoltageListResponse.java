/*
 * Parses a voltage list reply into a count of CPU voltage monitors and an array of voltages in
 * volts, with getters and a verbose dump for debugging. The constructor parses the bytes and then
 * marks the object as a standard response (type 0). Parse errors are only logged and not rethrown,
 * so the getters may see fields that were only partly set.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.util.debug.ASMLog;

/**
 * The <code>MsgVoltageListResponse</code> class is the
 * encapsulation of a <b>List Of Voltages</b> Response
 * command.
 * 
 * It is a specification of HawkCmd
 */
public class MsgVoltageListResponse extends HawkCmd {
	
	/**
	 * Voltage position that printCmd tags as the CPU core, but only when at least one CPU monitor
	 * is reported.
	 */
	public static final int CPU_CORE_INDEX_1 = 6;
	
	protected double[] _voltage_list;
	protected int _num_cpu_monitors;
	protected int _max_num_voltages;

	public MsgVoltageListResponse(byte[] cmd_bytes) throws CmdInvalidException {
		getCmdFromBytes(cmd_bytes);
		setResponseType((byte) 0);
	}

	public void getCmdFromBytes(byte cmd_bytes[]) throws CmdInvalidException {
		
		try {
			setCmdLength(cmd_bytes[0]);
        	setCmdType(cmd_bytes[1]);
        	
			// Two header bytes come before the voltages, and each voltage takes two bytes. For
			// example, a _cmd_length of 14 gives (14 - 2) / 2 = 6, and the integer division drops
			// any odd byte left over.
			_max_num_voltages = (_cmd_length - 2) / 2; //each voltage occupies two bytes
			ASMLog.verbose.println("MsgVoltageListResponse-> Max num voltages (from cmd length = " + _cmd_length + ") = "+ _max_num_voltages);
            _num_cpu_monitors = cmd_bytes[2];
            _voltage_list = new double[_max_num_voltages];
			
            for (int i = 0; i < _max_num_voltages; i++) {
				// Voltage i is read from bytes 3 + 2i and 4 + 2i, after the monitor count at byte
				// 2, and then divided by 100, so a raw value of 330 becomes 3.3.
				_voltage_list[i] = ((double) UtilityFormatter.convertBytesToShort(cmd_bytes[(i * 2) + 3], cmd_bytes[(i * 2) + 4]))/100;
        	}
		} catch (Exception e) {
			ASMLog.error.println("MsgVoltageListResponse: getCmdFromBytes() caught exception "+e);
		}

	}

    public int getNumCPUMonitors(){
        return _num_cpu_monitors;
    }

    public double[] getVoltageList(){
        return _voltage_list;
    }

    public double getVoltageList(int index){
        return _voltage_list[index];
    }

	/**
	 * Prints actual bytes in the instance.
	 * 
	 * Useful for debugging command formatters.
	 */
	public void printCmd() {
		
		ASMLog.verbose.println("Cmd Length:     " + getCmdLength());
		ASMLog.verbose.println("Cmd Type ID:    " + getCmdType());
		ASMLog.verbose.println("Num CPU Voltage Monitors: " + getNumCPUMonitors());
		
        // loop through higher and lower values
        for (int i = 0; i < _max_num_voltages; i++){
                ASMLog.verbose.print("Voltage "+i+": "+getVoltageList(i));
                if (getNumCPUMonitors()>0 && i == CPU_CORE_INDEX_1){
                        ASMLog.verbose.print(" (CPU Core)\n");
                } else {
                        ASMLog.verbose.print(" \n");
		        }
		}
	}
}
