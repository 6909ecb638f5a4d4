package com.ibm.sysmgt.lib.protocol.hawk.avatar.response;

import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgCPUInformationResponse;

/**
 * CPU information response. CPUs 1 to 4 use indices 0 to 3, and their VRMs use indices 4 to 7, so
 * a CPU index plus MAX_NUM_CPUS gives its VRM index.
 */
public class AvatarMsgCPUInformationResponse extends MsgCPUInformationResponse
{
    /**
     * <b>Used By:</b>
     * <br />None
     * <br />
     * <b>Description:</b>
     * <br />Max number of cpus to look for.
     */
    public static final int MAX_NUM_CPUS = 4;

    /**
     * <b>Used By:</b>
     * <br />None
     * <br />
     * <b>Description:</b>
     * <br />Index for CPU 1 information
     */
    public static final int CPU_INFO_CPU_1 = 0;
    /**
     * <b>Used By:</b>
     * <br />None
     * <br />
     * <b>Description:</b>
     * <br />Index for CPU 2 information
     */
    public static final int CPU_INFO_CPU_2 = 1;
    /**
     * <b>Used By:</b>
     * <br />None
     * <br />
     * <b>Description:</b>
     * <br />Index for CPU 3 information
     */
    public static final int CPU_INFO_CPU_3 = 2;
    /**
     * <b>Used By:</b>
     * <br />None
     * <br />
     * <b>Description:</b>
     * <br />Index for CPU 4 information
     */
    public static final int CPU_INFO_CPU_4 = 3;
    /**
     * <b>Used By:</b>
     * <br />None
     * <br />
     * <b>Description:</b>
     * <br />Index for CPU 1 VRM information
     */
    public static final int CPU_INFO_VRM_1 = 4;
    /**
     * <b>Used By:</b>
     * <br />None
     * <br />
     * <b>Description:</b>
     * <br />Index for CPU 2 VRM information
     */
    public static final int CPU_INFO_VRM_2 = 5;
    /**
     * <b>Used By:</b>
     * <br />None
     * <br />
     * <b>Description:</b>
     * <br />Index for CPU 3 VRM information
     */
    public static final int CPU_INFO_VRM_3 = 6;
    /**
     * <b>Used By:</b>
     * <br />None
     * <br />
     * <b>Description:</b>
     * <br />Index for CPU 4 VRM information
     */
    public static final int CPU_INFO_VRM_4 = 7;

    //Constructor
    /**
    * @param cmdBytes byte array transmitted from the HAWK
    **/
    public AvatarMsgCPUInformationResponse(byte cmdBytes[])
        throws com.ibm.sysmgt.lib.exception.CmdInvalidException
    {
        // All parsing happens in the superclass constructor.
        super(cmdBytes);
    }
}
