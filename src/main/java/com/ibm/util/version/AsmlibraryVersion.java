package com.ibm.util.version;

/**
Defines the version of the asm library.
**/
public class AsmlibraryVersion  {

	/**
	 * Returns the current version of the asm library, or 0 if it cannot be determined.
	 * 
	 * @return The current version of the asm library as an int, or 0 if it cannot
	 * be determined.
	 */
	public static int getCurrentVersion() {
		try {
			String buildString = BuildVersion.ASMLIB_BUILD_STRING;
			// The first character is dropped and the rest parsed as a decimal number, so "d0442"
			// gives 442; anything that is not all digits after it returns 0.
			Integer ver = new Integer(buildString.substring(1));
			return ver.intValue();
		}
		catch(NumberFormatException nfe) {
			// Zero means the version could not be read.
			return 0;
		}
	}
	
	/**
      Returns the complete current version of the asm library as a String.

		@return 	The current version of the asm library as a string.
	**/
	public static String getCompleteCurrentVersion() {
		return BuildVersion.ASMLIB_BUILD_STRING;
	}
	
	/**
      Returns the current build date for the asm library as a String.

		@return 	The build date for the asm library as a string.
	**/
	public static String getBuildDateString() {
		return BuildVersion.ASMLIB_BUILD_DATE;
	}
}
