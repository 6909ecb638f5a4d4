/*
 * Holds the asm library build string and date as constants.
 */
package com.ibm.util.version;

public class BuildVersion {
	/**
	 * AsmlibraryVersion drops the first character and parses the rest as an int.
	 */
	public static final String ASMLIB_BUILD_STRING = "d0442";
	public static final String ASMLIB_BUILD_DATE = "20040222232752.000000-300";
}
