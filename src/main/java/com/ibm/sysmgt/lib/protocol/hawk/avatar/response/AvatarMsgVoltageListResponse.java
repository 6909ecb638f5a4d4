package com.ibm.sysmgt.lib.protocol.hawk.avatar.response;

import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgVoltageListResponse;

/**
 * Voltage list response. CPU core voltage is at index 2 of the inherited list.
 */
public class AvatarMsgVoltageListResponse extends MsgVoltageListResponse
{
    /**
     * <b>Used By:</b>
     * <br />None
     * <br />
     * <b>Description:</b>
     * <br />Index for CPU Core Voltage information
     */
    public static final int CPU_CORE_INDEX_1 = 2;

    //Constructor
    /**
    * @param cmdBytes byte array transmitted from the HAWK
    **/
    public AvatarMsgVoltageListResponse(byte cmdBytes[])
        throws com.ibm.sysmgt.lib.exception.CmdInvalidException
    {
        // Parsing is inherited unchanged.
        super(cmdBytes);
    }
}
