/*
 * Holds eight voltage limits (hard shutdown, soft shutdown, warning and warning reset on both the
 * high and the low side), each starting at UNKNOWN_DBL. Same-named overloads set a bound when
 * given one argument and read it when given none. toString prints the bounds as low/high pairs,
 * and isUnknown reports whether every bound still holds the sentinel. VoltageStatusProvider
 * compares readings only against the soft shutdown and warning bounds.
 */
package com.ibm.sysmgt.lib.system.health;

public class VoltageThresholds {

	/*
	 
	        1.   highHardShutdown
	        2.   highSoftShutdown
	        3.   highWarning 
	        4.   highWarningReset
	        5.   lowHardShutdown
	        6.   lowSoftShutdown
	        7.   lowWarning
	        8.   lowWarningReset
	     */
	
	
	public static final double UNKNOWN_DBL	   = -99.99;	
	
	protected double highHardShutdown						= UNKNOWN_DBL;      
	protected double highSoftShutdown						= UNKNOWN_DBL;		 
	protected double highWarningReset						= UNKNOWN_DBL;		 
	protected double highWarning							= UNKNOWN_DBL;
	
	protected double lowHardShutdown				= UNKNOWN_DBL;      
	protected double lowSoftShutdown							= UNKNOWN_DBL;		 
	protected double lowWarningReset						= UNKNOWN_DBL;		 
	protected double lowWarning							= UNKNOWN_DBL;
	
	
	/**
	 * Prints four (low,high) pairs in the order hard shutdown, soft shutdown, warning, warning
	 * reset; a fresh object gives (-99.99,-99.99) four times, joined by commas.
	 */
	public String toString () {
		StringBuffer buff = new StringBuffer();
		buff.append ("(");
		buff.append (lowHardShutdown);
		buff.append (",");
		buff.append (highHardShutdown);
		buff.append (")");
		buff.append (",");
		buff.append ("(");
		buff.append (lowSoftShutdown);
		buff.append (",");
		buff.append (highSoftShutdown);
		buff.append (")");		
		buff.append (",");
		buff.append ("(");
		buff.append (lowWarning);
		buff.append (",");
		buff.append (highWarning);
		buff.append (")");
		buff.append (",");
		buff.append ("(");
		buff.append (lowWarningReset);
		buff.append (",");
		buff.append (highWarningReset);
		buff.append (")");		
		return buff.toString();
	}
	
	public double highHardShutdown() {
		return highHardShutdown;
	}
	
	public double highSoftShutdown() {
		return highSoftShutdown;
	}
	
	public double highWarningReset() {
		return highWarningReset;
	}
	
	public double highWarning() {
		return highWarning;
	}
	
	public double lowHardShutdown() {
		return lowHardShutdown;
	}
	
	public double lowSoftShutdown() {
		return lowSoftShutdown;
	}
	
	public double lowWarningReset() {
		return lowWarningReset;
	}
	
	public double lowWarning() {
		return lowWarning;
	}
    
	public void highHardShutdown (double _highHardShutdown) {
		highHardShutdown = _highHardShutdown;
	}
	
	public void highSoftShutdown (double _highSoftShutdown) {
		highSoftShutdown = _highSoftShutdown;
	}
	
	public void highWarningReset (double _highWarningReset) {
		highWarningReset = _highWarningReset;
	}
	
	public void highWarning (double _highWarning) {
		highWarning = _highWarning;
	}

	public void lowHardShutdown (double _lowHardShutdown) {
		lowHardShutdown = _lowHardShutdown;
	}
	
	public void lowSoftShutdown (double _lowSoftShutdown) {
		lowSoftShutdown = _lowSoftShutdown;
	}
	
	public void lowWarningReset (double _lowWarningReset) {
		lowWarningReset = _lowWarningReset;
	}
	
	public void lowWarning (double _lowWarning) {
		lowWarning = _lowWarning;
	}
	
	/**
	 * True only while all eight bounds still equal the sentinel. Setting any one of them, even a
	 * bound VoltageStatusProvider never compares, makes this false and lets a normal status be
	 * reported.
	 */
	public boolean isUnknown () {
		if (highHardShutdown == UNKNOWN_DBL &&
			lowHardShutdown == UNKNOWN_DBL &&
			highSoftShutdown == UNKNOWN_DBL &&
			lowSoftShutdown == UNKNOWN_DBL &&
			highWarningReset == UNKNOWN_DBL &&
			lowWarningReset == UNKNOWN_DBL &&
			highWarning == UNKNOWN_DBL &&
			lowWarning == UNKNOWN_DBL) {
			return true;
		}
		else {
			return false;
		}
	}
	
}
