/*
 * Adds no parsing to the common CPU information response. It only defines a limit of four CPUs and
 * the zero-based indices 0 to 3 for CPUs 1 through 4.
 */
package com.ibm.sysmgt.lib.protocol.hawk.mccarran.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgCPUInformationResponse;

public class McCarranMsgCPUInformationResponse extends MsgCPUInformationResponse
{
    public static final int MAX_NUM_CPUS = 4;
    public static final int CPU_INFO_CPU_1 = 0;
    public static final int CPU_INFO_CPU_2 = 1;
    public static final int CPU_INFO_CPU_3 = 2;
    public static final int CPU_INFO_CPU_4 = 3;
    
	/**
	 * McCarran MsgCPUInformation response class constructor
	 */
    public McCarranMsgCPUInformationResponse(byte[] cmd_bytes) throws CmdInvalidException
    {
        super(cmd_bytes);
    }
}
