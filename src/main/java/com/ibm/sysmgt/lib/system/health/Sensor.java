/*
 * Holds one sensor's type string, its index among sensors of that type, and its latest reading,
 * which stays at UNKNOWN_DBL until a caller sets it.
 */
package com.ibm.sysmgt.lib.system.health;

public class Sensor {

	/**
	 * Sentinel -99.99 marks a reading that has not been set.
	 */
	public final static double UNKNOWN_DBL = -99.99;	
	public final static int SENSOR_STATUS_NORMAL		= 0x0;
	public final static int SENSOR_STATUS_BAD			= 0x1;
	public final static int SENSOR_STATUS_UNKNOWN		= 0x2;

	public final static String TYPE_UNKNOWN				= "UNKNOWN";
	public final static int INDEX_UNKNOWN				= 0;


	/**
	 * Empty until the constructor stores the caller's type, which may be any string, including
	 * TYPE_UNKNOWN.
	 */
	protected String type								= "";     // type
	protected int		index							= 0;	  // index of multiples
	protected double currentReading						= UNKNOWN_DBL;

	public Sensor(String _type, int _index)
	{
		type = _type;
		index = _index;
	}

	public String getType() {
		return type;
	}

	public int getIndex() {
		return index;
	}

	public void setCurrentReading(double _currentReading) {
		currentReading = _currentReading;
	}

	public double getCurrentReading() {
		return currentReading;
	}
}
