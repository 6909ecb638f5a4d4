/*
 * Declares a power supply voltage source: a power supply offset selects a supply, each query can
 * fail with SPException, and the constants number six rails from 0 to 5.
 */
package com.ibm.sysmgt.lib.system.health;

import com.ibm.sysmgt.lib.exception.SPException;

public interface PowerSupplyVoltageProviderInterface {

	public static final int OFFSET_POS5	= 0; 
	public static final int OFFSET_POS3	= 1;
	public static final int OFFSET_POS12 = 2;  
	public static final int OFFSET_NEG12 = 3;
	public static final int OFFSET_NEG5  = 4;		
	public static final int OFFSET_POS2_5 = 5;

	public boolean[] psVoltageAvailable(int psOffset) throws SPException;

	public double[] psCurrentVoltage(int psOffset) throws SPException;

	public double getPSDefaultVoltageValue();

}
