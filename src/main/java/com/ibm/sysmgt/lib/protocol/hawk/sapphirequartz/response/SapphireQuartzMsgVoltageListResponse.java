/*
 * Parses a voltage-list reply entirely through its parent class and adds two fixed index
 * constants, 5 and 6, for the CPU core entries.
 */
package com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgVoltageListResponse;

public class SapphireQuartzMsgVoltageListResponse extends MsgVoltageListResponse {
	public static final int CPU_CORE_INDEX_1 = 5;
	public static final int CPU_CORE_INDEX_2 = 6; 
	
    public SapphireQuartzMsgVoltageListResponse(byte[] cmd_bytes)
        throws CmdInvalidException {
        super(cmd_bytes);
    }
}
