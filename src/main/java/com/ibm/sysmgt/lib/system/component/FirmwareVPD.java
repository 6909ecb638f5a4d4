/*
 * Decodes a firmware descriptor of at least 32 raw bytes in the constructor. It produces ASCII
 * build ID, filename and date text, a parsed calendar date, a validity flag and a version string
 * built from the revision byte.
 */
package com.ibm.sysmgt.lib.system.component;

import com.ibm.util.debug.ASMLog;

import java.io.UnsupportedEncodingException;
import java.util.GregorianCalendar;

public class FirmwareVPD {
	String buildID;
	String filename;
	boolean valid;
	String dateString;
	GregorianCalendar cal;
	byte revision;
	String version;
	byte[] rawDeviceSpecific;
	
	/**
	 * Negative bytes give an empty string; Java bytes 128-255 are negative. Otherwise the tens and
	 * units digits follow "1.", so 23 becomes "1.2.3" and 7 becomes "1.0.7".
	 */
	public static String convertRevisionToVersion(byte rev) {
		if(rev < 0) {
			return("");
		}
		StringBuffer vbuf = new StringBuffer();
		vbuf.append("1.");
		vbuf.append(rev / 10);
		vbuf.append(".");
		vbuf.append(rev % 10);
		return(vbuf.toString());
	}
	
	public FirmwareVPD(byte[] data) {
		rawDeviceSpecific = data;
		//0-6 build id
		buildID = encode(data,0,7);
		//10-21 filename
		filename = encode(data,10,12);
		//23-30 date
		dateString = encode(data,23,8);
		// Month, day and year are two-character slices at bytes 23, 26 and 29. Non-digit text
		// leaves cal null instead of failing.
		String monthString = encode(data,23,2);
		String dayString = encode(data,26,2);
		String yearString = encode(data,29,2);
		
		cal = null;
		try {
			int month = Integer.parseInt(monthString) - 1;
			int day = Integer.parseInt(dayString);
			int year = Integer.parseInt(yearString);
			// Two-digit years pivot at 90, so 05 becomes 2005 and 97 becomes 1997.
			if(year < 90) {
				year += 2000;
			}else{
				year += 1900;
			}
			cal = new GregorianCalendar(year, month, day);
		}catch(NumberFormatException nfe) {
			ASMLog.error.println("FirmwareVPD: error parsing date: "+dateString);
			cal = null;
		}
		revision = data[31];
		valid = true;
		// A zero at byte 22 marks the descriptor invalid; any other value means valid.
		if(data[22] == 0) {
			valid = false;
		}
		
		version = convertRevisionToVersion(revision);
	}
	
	public String buildID() {
		return(buildID);
	}
	
	public String filename() {
		return(filename);
	}
	
	public boolean valid() {
		return(valid);
	}
	
	public GregorianCalendar date() {
		return(cal);
	}
	
	public byte revision() {
		return(revision);
	}
	
	public String version() {
		return(version);
	}
	
	public byte[] rawDeviceSpecific() {
		return(rawDeviceSpecific);
	}
	
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(buildID);
		buf.append(",");
		buf.append(filename);
		buf.append(",");
		buf.append(valid);
		buf.append(",");
		buf.append(dateString);
		buf.append(",");
		buf.append(revision);
		buf.append(",");
		buf.append(version);
		return(buf.toString());
	}
	
	/**
	 * Only the encoding exception is caught, so a slice past the array end throws from arraycopy.
	 */
	protected String encode(byte[] data, int offset, int length) {
		try {
			byte[] strBytes = new byte[length];
			System.arraycopy(data,offset,strBytes,0,length);
			String str = new String(strBytes, "ASCII");
			return(str);
		}catch(UnsupportedEncodingException enc) {
			return null;
		}
	}
}
