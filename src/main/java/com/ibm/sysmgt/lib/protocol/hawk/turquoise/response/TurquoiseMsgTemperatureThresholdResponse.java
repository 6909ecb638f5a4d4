/*
 * A thin reply type that leaves all parsing to its parent class. It only defines constants: a
 * threshold count of one and index 0 for the CPU-area set.
 */
package com.ibm.sysmgt.lib.protocol.hawk.turquoise.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgTemperatureThresholdResponse;

public class TurquoiseMsgTemperatureThresholdResponse extends MsgTemperatureThresholdResponse
{
	public static final int MAX_NUM_THRESHOLDS = 1;
	
	public static final int CPU_AREA_THRESHOLD  = 0;
	public static final int DASD_THRESHOLD = -1;
	
	
	public TurquoiseMsgTemperatureThresholdResponse(byte[] cmd_bytes)
	throws CmdInvalidException
	{	
		super(cmd_bytes);
	}

}
