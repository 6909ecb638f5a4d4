/*
 * Decodes a temperature-threshold reply into three threshold sets, reading a two-byte header and
 * then four bytes per set. Parsing failures are logged and not raised.
 */
package com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgTemperatureThresholdResponse;
import com.ibm.sysmgt.lib.system.health.TemperatureThresholds;
import com.ibm.util.debug.ASMLog;

public class SapphireQuartzMsgTemperatureThresholdResponse extends MsgTemperatureThresholdResponse {
	/**
	 * This value sets both the parsed count and the array size, so a reply must hold at least 2 +
	 * 3 * 4 = 14 bytes.
	 */
	public static final int MAX_NUM_THRESHOLDS = 3;
	
	/**
	 * These are indices into the threshold array: 0 is the CPU set, and 1 and 2 are the low and
	 * high DASD sets.
	 */
	public static final int CPU_THRESHOLD  = 0;
	public static final int DASD_THRESHOLD = -1;
	
	public static final int DASD_LOW_THRESHOLD  = 1;
	public static final int DASD_HIGH_THRESHOLD = 2;
	
	public SapphireQuartzMsgTemperatureThresholdResponse(byte[] cmd_bytes) throws CmdInvalidException {
		super(cmd_bytes);
	}

	public void getCmdFromBytes(byte[] cmd_bytes) throws CmdInvalidException {
		int i;
		
		try {
			setCmdLength(cmd_bytes[0]);
			setCmdType(cmd_bytes[1]);
			max_num_thresholds = MAX_NUM_THRESHOLDS;
			_temp_thresholds = new TemperatureThresholds[MAX_NUM_THRESHOLDS];
			// each threshold takes 4 bytes after the 2-byte header:
			// warning reset, warning, soft shutdown, hard shutdown
			for (i=0; i<MAX_NUM_THRESHOLDS; i++) {
				_temp_thresholds[i] = new TemperatureThresholds();
				// For i = 2 the reads land on bytes 10 through 13, the last four of a minimal
				// 14-byte reply.
				_temp_thresholds[i].warningReset(cmd_bytes[i*4 + 2]);
				_temp_thresholds[i].warning(cmd_bytes[i*4 + 3]);
				_temp_thresholds[i].softShutdown(cmd_bytes[i*4 + 4]);
				_temp_thresholds[i].hardShutdown(cmd_bytes[i*4 + 5]);
			}
		} catch (Exception e) {
            ASMLog.error.println("SapphireQuartzMsgTemperatureThresholdResponse: getCmdFromBytes() caught exception " + e);
        }
	}

}
