/*
 * Declares the system board voltage source, where each rail has an integer offset from 0 to 29 and
 * VOLT_STR holds its label at the same position. Readings and thresholds can be fetched for one
 * offset, for one string description, or as whole arrays. VoltageStatusProvider reads the whole
 * arrays and indexes them by these offsets. VRM voltages and the default values have their own
 * getters.
 */
package com.ibm.sysmgt.lib.system.health;

import com.ibm.sysmgt.lib.exception.SPException;

public interface SystemBoardVoltageProviderInterface {

	/**
	 * Offsets double as array indexes into VOLT_STR and into VoltageStatusProvider's code table,
	 * so they stay within 0..29 with no gaps.
	 */
	public static final int OFFSET_POS5V = 0;
	public static final int OFFSET_POS3V = 1;
	/**
	 * Alias of OFFSET_POS3V with the same value 1, so a switch over offsets can list only one of
	 * the two.
	 */
	public static final int OFFSET_POS3_3V = 1;
	public static final int OFFSET_POS12V = 2;
	public static final int OFFSET_NEG12V = 3;
	public static final int OFFSET_NEG5V = 4;
	public static final int OFFSET_POS2_5V = 5;
	public static final int OFFSET_POS1_5V = 6;
	public static final int OFFSET_POS1_8V = 7;
	public static final int OFFSET_POS5V_PCI = 8;
	public static final int OFFSET_POS5V_AUX = 9;
	public static final int OFFSET_POS3V_PCI = 10;
	/**
	 * Like 3V and 3.3V at offset 1, the PCI and Aux aliases share offsets 10 and 11.
	 */
	public static final int OFFSET_POS3_3V_PCI = 10;
	public static final int OFFSET_POS3V_AUX = 11;
	public static final int OFFSET_POS3_3V_AUX = 11;
	public static final int OFFSET_POS1_25V = 12;
	public static final int OFFSET_POS18V_REMOTE = 13;
	public static final int OFFSET_POS12V_REMOTE = 14;
	public static final int OFFSET_POS5V_REMOTE = 15;
	public static final int OFFSET_POS3_3V_REMOTE = 16;
	public static final int OFFSET_POS2_5V_REMOTE = 17;
	public static final int OFFSET_POS1_8V_REMOTE = 18;
	public static final int OFFSET_POS1_2V = 19;
	public static final int OFFSET_POS12V_IO = 20;
	public static final int OFFSET_POS5V_IO = 21;
	public static final int OFFSET_POS3_3V_IO = 22;
	public static final int OFFSET_POS2_5V_IO = 23;
	public static final int OFFSET_POS1_8V_IO = 24;
	public static final int OFFSET_POS1_5V_IO = 25;
	public static final int OFFSET_NEG5V_IO = 26;
	public static final int OFFSET_POS12V_IO_STANDBY = 27;
	public static final int OFFSET_POS3_3V_IO_STANDBY = 28;
	public static final int OFFSET_POS2_5V_IO_STANDBY = 29;	

	/**
	 * Labels indexed by offset, so VOLT_STR[2] is "12V" for OFFSET_POS12V. The array's length of
	 * 30 sets the size of VoltageStatusProvider's code table.
	 */
	public static final String[] VOLT_STR  =  {
			"5V","3.3V","12V","N12V","N5V","2.5V","1.5V","1.8V", 
			"5V PCI", "5V Aux", "3.3V PCI", "3.3V Aux", "1.25V",
			"18V Remote", "12V Remote", "5V Remote","3.3V Remote", "2.5V Remote", "1.8V Remote",
			"1.2V", "12V IO", "5V IO", "3.3V IO", "2.5V IO", "1.8V IO", "1.5V IO", "N5V IO",
			"12V IO Standby", "3.3V IO Standby", "2.5V IO Standby"};

	public VoltageThresholds sbVoltageThresholds(int sbVoltOffset)
	throws SPException;

	public VoltageThresholds sbVoltageThresholds(String stringDescription)
	throws SPException;

	/**
	 * Array forms line up by offset, and VoltageStatusProvider reads the supported, voltage and
	 * threshold arrays with the same index.
	 */
	public VoltageThresholds[] sbVoltageThresholds()
	throws SPException;

	public double sbCurrentVoltage(int sbVoltOffset) throws SPException;

	public double sbCurrentVoltage(String voltOffsetString)
			throws SPException;

	public double[] sbCurrentVoltage() throws SPException;

	public boolean[] sbVoltageSupported() throws SPException;

	public double vrmCurrentVoltage(int vrmOffset) throws SPException;

	public double[] vrmCurrentVoltage() throws SPException;

	public double getSBDefaultVoltageValue();

	public double getVRMDefaultVoltageValue();
	
}
