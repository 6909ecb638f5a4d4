/*
 * Parses a Hawk response whose byte 0 is the length, byte 1 the type and byte 2 the revision
 * number, and reads the build name starting at byte 3. The constructor runs this parse, then sets
 * the response type to 0.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.util.IntelByteBuffer;
import com.ibm.util.debug.ASMLog;

public class MsgApplicationRevisionResponse extends HawkCmd{

	protected byte _revision_num;
	protected String _build_name;

	public MsgApplicationRevisionResponse(	byte[] cmd_bytes ) throws CmdInvalidException {
		getCmdFromBytes(cmd_bytes);
		setResponseType((byte) 0);
	}


	public void getCmdFromBytes( byte[] cmd_bytes ) throws CmdInvalidException {

		// Any exception, such as a null or too-short array, is only logged and never rethrown, so
		// construction still succeeds and any field not yet reached keeps its default.
		try {
			setCmdLength(cmd_bytes[0]);
			setCmdType(cmd_bytes[1]);
			_revision_num =  cmd_bytes[2];

			_build_name = IntelByteBuffer.ReadASCIIZ(cmd_bytes, 3, 9);

		} catch(Exception e){
			ASMLog.error.println("MsgApplicationRevisionResponse: getCmdFromBytes() caught exception " + e);
		}
	}


	/**
	 * @return Returns the Revision Number.
	 */
	public byte getRevisionNumber() {
		return _revision_num;
	}

	/**
	 * @return Returns the Build name.
	 */
	public String getBuildName(){
		return _build_name;
	}


	/**
	 * Print the command to the log
	 */
	public void printCmd() {

		ASMLog.verbose.println("Cmd Length:     " + getCmdLength());
		ASMLog.verbose.println("Cmd Type ID:    " + getCmdType());
		ASMLog.verbose.println("Revision Num:   " + getRevisionNumber());
		ASMLog.verbose.println("Build Name:     " + getBuildName());
	}

}
