package com.ibm.sysmgt.lib.protocol.hawk.avatar.response;

import com.ibm.sysmgt.lib.protocol.hawk.common.response.AlertVoltageResponse;

/**
 * Voltage response that adds index constants for the VRM positions. Parsing is done entirely in
 * the superclass.
 */
public class AvatarAlertVoltageResponse extends AlertVoltageResponse
{
    /**
    * <b>Used By:</b>
    * <br />None
    * <br />
    * <b>Description:</b>
    * <br />Index for CPU 1 VRM information, voltage readings, etc.
    */
    public static final int VRM_ERROR_CPU_1_VRM = 0;
    /**
    * <b>Used By:</b>
    * <br />None
    * <br />
    * <b>Description:</b>
    * <br />Index for CPU 2 VRM information, voltage readings, etc.
    */
    public static final int VRM_ERROR_CPU_2_VRM = 1;
    /**
    * <b>Used By:</b>
    * <br />None
    * <br />
    * <b>Description:</b>
    * <br />Index for CPU 3 VRM information, voltage readings, etc.
    */
    public static final int VRM_ERROR_CPU_3_VRM = 2;
    /**
    * <b>Used By:</b>
    * <br />None
    * <br />
    * <b>Description:</b>
    * <br />Index for CPU 4 VRM information, voltage readings, etc.
    */
    public static final int VRM_ERROR_CPU_4_VRM = 3;
    /**
    * <b>Used By:</b>
    * <br />None
    * <br />
    * <b>Description:</b>
    * <br />Index for Planar VRM information, voltage readings, etc.
    */
    public static final int VRM_ERROR_PLANAR_VRM = 4;
    /**
    * <b>Used By:</b>
    * <br />None
    * <br />
    * <b>Description:</b>
    * <br />Index for Memory VRM information, voltage readings, etc.
    */
    public static final int VRM_ERROR_MEMORY_VRM = 5;


    /**
     * The raw bytes are passed to the superclass unchanged.
     */
    public AvatarAlertVoltageResponse(byte cmdBytes[])
        throws com.ibm.sysmgt.lib.exception.CmdInvalidException
    {
        super(cmdBytes);
    }
}
