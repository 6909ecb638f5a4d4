package com.ibm.sysmgt.lib.system.vpd;

import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.util.debug.ASMLog;
import com.ibm.util.debug.Dump;

/**
 * Static helpers that parse raw module VPD data through the
 * fixed block parser matching the data.
 */

public class ModuleVPDParser  {

	//////////////////////////////////////////////////////////////////
	// Constant Offset Values
	//////////////////////////////////////////////////////////////////	
	static final short FB_OFFSET_DATA_FORMAT			   = 2;
	/**
	 * Byte offsets into the raw fixed block; the data format field is two bytes long.
	 */
	static final short FB_LENGTH_DATA_FORMAT                    = 2;	
	static final short FB_OFFSET_BLOCK_ID				   = 6;
	
	

	/**
	 * Parse the raw data into a module VPD object.
	 */	
	public static ModuleVPD getModuleVPD(byte rawdata[]) throws DataInvalidException {

		// Dumps the raw bytes to the verbose stream before parsing, so failing data can still be
		// seen in the log.
		Dump.dump(ASMLog.verbose, "LIB - PROV -- Raw VPD Data: ", rawdata);		
		// The parser is picked from the raw data itself; data no parser accepts fails with
		// DataInvalidException.
		FixedBlockParser parser = FixedBlockParser.getParserForRawData(rawdata);
		return parser.getModuleVPD();
		
	
	}
	
	/**
	 * Get the offset of the start of the var block 1.
	 * @param rawdata, the raw fixed block data
	 * @returns the start of variable block 1
	 */	
	public static int getVarBlockOneBaseOffset(byte rawdata[]) throws DataInvalidException {
	
		// A new parser is built on every call, so fetching all three block offsets parses the data
		// three times.
		FixedBlockParser parser = FixedBlockParser.getParserForRawData(rawdata);
		return ( parser.getVarBlockOneBaseOffset() );	

	}

	/**
	 * Get the offset of the start of the var block 2.
	 * @param rawdata, the raw fixed block data
	 * @returns the start of variable block 2
	 */	
	public static int getVarBlockTwoBaseOffset(byte rawdata[]) throws DataInvalidException {
	
		FixedBlockParser parser = FixedBlockParser.getParserForRawData(rawdata);
		return ( parser.getVarBlockTwoBaseOffset() );	

	}
	
	/**
	 * Get the offset of the start of the var block 3.
	 * @param rawdata, the raw fixed block data
	 * @returns the start of variable block 3.
	 */	
	public static int getVarBlockThreeBaseOffset(byte rawdata[]) throws DataInvalidException {
	
		FixedBlockParser parser = FixedBlockParser.getParserForRawData(rawdata);
		return ( parser.getVarBlockThreeBaseOffset() );	

	}
		
}
