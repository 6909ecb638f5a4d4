/*
 * Parses a blade name response exactly as MsgReadSystemNameResponse does, adding no fields or
 * behavior.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;

public class MsgBladeNameResponse extends MsgReadSystemNameResponse {

	public MsgBladeNameResponse(	byte[] cmd_bytes ) throws CmdInvalidException {
		super(cmd_bytes);
	}
}
