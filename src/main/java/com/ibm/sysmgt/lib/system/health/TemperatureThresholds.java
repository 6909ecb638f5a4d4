/*
 * Holds four temperature limits (hard shutdown, soft shutdown, warning and warning reset), each
 * starting at UNKNOWN_THRESHOLD until its setter is called. Same-named overloads set each limit
 * when given one argument and read it when given none.
 */
package com.ibm.sysmgt.lib.system.health;

public class TemperatureThresholds {

	public static final double UNKNOWN_THRESHOLD	   = -99.99;	
	
	protected double hardShutdown						= UNKNOWN_THRESHOLD;      
	protected double softShutdown						= UNKNOWN_THRESHOLD;		 
	protected double warning							= UNKNOWN_THRESHOLD;		 
	protected double warningReset						= UNKNOWN_THRESHOLD;
	
	
	/**
	 * Joins the four limits with commas in the order hard, soft, warning, reset, so an untouched
	 * object prints "-99.99,-99.99,-99.99,-99.99".
	 */
	public String toString () {
		StringBuffer buff = new StringBuffer();
		buff.append (hardShutdown);
		buff.append (",");
		buff.append (softShutdown);
		buff.append (",");
		buff.append (warning);
		buff.append (",");
		buff.append (warningReset);
		return buff.toString();
	}
	
	public void hardShutdown(double _hardShutdown) {
		hardShutdown = _hardShutdown;
	}
	
	public void softShutdown(double _softShutdown) {
		softShutdown = _softShutdown;
	}
	
	public void warning(double _warning) {
		warning = _warning;
	}
	
	public void warningReset(double _warningReset) {
		warningReset = _warningReset;
	}

	public double hardShutdown() {
		return hardShutdown;
	}
	
	public double softShutdown() {
		return softShutdown;
	}
	
	public double warning() {
		return warning;
	}
	
	public double warningReset() {
		return warningReset;
	}

}
