package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.debug.ASMLog;

/**
 * This class creates an object from the CPU Information Response. The Hawk
 * device returns the following bytes when calling the CPU Information Read Command
 * 0x21 0x4A
 *
 *
 * # bits - field
 * 8 Hawk Command Length
 * 8 ID for type of data in this cmd
 * 8 Configuration Validation (0 if valid, -128 otherwise)
 * 8 CPUs Present (bitmask)
 * ____
 * 	8 CPU Information
 * * 	16 CPU ID Details
 * * 	16 CPU Core Frequency
 * *	16 CPU Upper Voltage in mV as unsigned short
 * *	16 CPU Lower Voltage in mV as unsigned short
 *
 *
 */
public class MsgCPUInformationResponse extends HawkCmd {

	protected boolean _config_validation;
	protected byte _cpus_present;
	protected CPUInformation[] _cpu_info;

	/** The maximum number of CPUs per blade */
	public static final int MAX_NUM_CPUS = 2;

	/** Index for retrieval of information from CPU 1 */
	public static final int CPU_INFO_CPU_1 = 0;

	/** Index for retrieval of information form CPU 2 */
	public static final int CPU_INFO_CPU_2 = 1;

	/** Indicates that the hardware configuration is valid */
	public static final byte CONFIG_VALID = 0x00;

	/** Indicates that the hardware configuration is not valid or unknown */
	public static final byte CONFIG_INVALID = -128;

	/**
	 * Constructor
	 */
	public MsgCPUInformationResponse(	byte[] cmd_bytes ) throws CmdInvalidException {
		getCmdFromBytes(cmd_bytes);
		setResponseType((byte) 0);
	}

	/**
	 * Uses the output byte array from Marshal's on a Hawk CPU Information Response Command.
	 * Parses the byte array and sets the  parameters of this class
	 */
	public void getCmdFromBytes(	byte[] cmd_bytes ) throws CmdInvalidException {
		try {
			setCmdLength(cmd_bytes[0]);
			setCmdType(cmd_bytes[1]);
			// Only a value of 0 counts as a valid configuration; any other byte, not just -128,
			// marks it invalid.
			if (cmd_bytes[2] == 0) _config_validation = true; else _config_validation = false;

			_cpus_present =  cmd_bytes[3];

			// Two CPU slots are always parsed, whatever the present bitmask says. CPU n starts at
			// offset 4 + n*8, so CPU 1 uses bytes 4-11 and CPU 2 uses bytes 12-19.
			_cpu_info = new CPUInformation[MsgCPUInformationResponse.MAX_NUM_CPUS];
			for (int cpu_index = 0; cpu_index < MsgCPUInformationResponse.MAX_NUM_CPUS; cpu_index++){
				_cpu_info[cpu_index] = new CPUInformation(IntelByteBuffer.ReadCHARArray(cmd_bytes,4+cpu_index*8,8));
			}

		} catch(Exception e){
			ASMLog.error.println("MsgCPUInformationResponse: getCmdFromBytes() caught exception " + e);

		}
	}

	/**
	 * @return Returns a boolean value indicating if the hardare configuration is valid.
	 * <code>true</code> if the hardware configuration is valid, <code>false</code> otherwise.
	 */
	public boolean isConfigValid() {
		return _config_validation;
	}

	/**
	 * @return Returns a bitmask containing the CPUs present data.
	 */
	public byte getCPUsPresent() {
		return _cpus_present;
	}

	/**
	 * @return Returns an array holding the CPU Information.
	 */
	public CPUInformation[] getCPUInformation() {
		return _cpu_info;
	}

	/**
	 * @return Returns the class holding the CPU Information for the requested CPU.
	 * if no CPU Information has been set, <code>null</code> is returned
	 */
	public CPUInformation getCPUInformation(int index) {
		// An index outside 0 to MAX_NUM_CPUS-1 throws ArrayIndexOutOfBoundsException; only an
		// unset array returns null.
		try {
			return _cpu_info[index];
		} catch( NullPointerException npe){
			return null;
		}
	}

	/**
	 * Print the command to the log
	 */
	public void printCmd() {
		try {
		ASMLog.verbose.println("Cmd Length:    " + getCmdLength());
		ASMLog.verbose.println("Cmd Type ID:   " + getCmdType());

		ASMLog.verbose.println("Config Valid.: " + isConfigValid());


		// Bit n of the present mask maps to CPU index n.
		boolean[] b_present = UtilityFormatter.convertIntToBooleanArray(getCPUsPresent(),8);
		for (int cpu_index=0; cpu_index < MsgCPUInformationResponse.MAX_NUM_CPUS; cpu_index++){
			ASMLog.verbose.println("CPU "+cpu_index+" present: " + b_present[cpu_index]);
		}

		// A null CPUInformation slot throws here, and that exception is caught and logged below.
		for (int cpu_index = 0; cpu_index < MsgCPUInformationResponse.MAX_NUM_CPUS; cpu_index++){
			ASMLog.verbose.println("CPU Information "+cpu_index);
			ASMLog.verbose.println("\tCPU ID Details" );
			ASMLog.verbose.println("\t\tStep Lvl: " + new Byte(getCPUInformation(cpu_index).getCPUIDDetails().getSteppingLevel()).toString());
			ASMLog.verbose.println("\t\tModel:    " + new Byte(getCPUInformation(cpu_index).getCPUIDDetails().getModel()).toString());
			ASMLog.verbose.println("\t\tFamily:   " + new Byte(getCPUInformation(cpu_index).getCPUIDDetails().getFamily()).toString());
			ASMLog.verbose.println("\t\tType:     " + new Byte(getCPUInformation(cpu_index).getCPUIDDetails().getType()).toString());

			ASMLog.verbose.println("\tCore Freq:  " + new Short(getCPUInformation(cpu_index).getCoreFrequency()).toString());
			ASMLog.verbose.println("\tUpper Volt: " + new Short(getCPUInformation(cpu_index).getUpperVoltage()).toString());
			ASMLog.verbose.println("\tLower Volt: " + new Short(getCPUInformation(cpu_index).getLowerVoltage()).toString());
			ASMLog.verbose.println(" ");
		}

		} catch(Exception e){
			ASMLog.verbose.println("MsgCPUInformationResponse:printCmd() caught exception: " + e);
			e.printStackTrace(ASMLog.verbose);

		}
	}
}
