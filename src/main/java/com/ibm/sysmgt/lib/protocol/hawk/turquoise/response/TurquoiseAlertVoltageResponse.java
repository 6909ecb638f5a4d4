/*
 * Decodes voltage alerts entirely in its parent class. Its only addition is a single-bit mask
 * constant for one VRM error flag.
 */
package com.ibm.sysmgt.lib.protocol.hawk.turquoise.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertVoltageResponse;

public class TurquoiseAlertVoltageResponse extends AlertVoltageResponse {
	
    public static final int VRM_ERROR_CPU_3_VRM         = 0x00000002; // VRM Error bit for CPU3
		
    
	public TurquoiseAlertVoltageResponse(byte[] cmd_bytes)
	throws CmdInvalidException {
    	super(cmd_bytes);
	
	}
	
}
