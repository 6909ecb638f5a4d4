package com.ibm.sysmgt.lib.protocol.hawk.avatar.response;

import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgTemperatureThresholdResponse;

/**
 * Temperature threshold response with index constants for the area, CPU and DASD threshold groups.
 * Parsing is inherited.
 */
public class AvatarMsgTemperatureThresholdResponse extends MsgTemperatureThresholdResponse
{
    /**
     * <b>Used By:</b>
     * <br />None
     * <br />
     * <b>Description:</b>
     * <br />Index for CPU Area temperature threshold information, shutdown/warning values
     */
    public static final int CPU_AREA_THRESHOLD = 0;
    /**
     * <b>Used By:</b>
     * <br />None
     * <br />
     * <b>Description:</b>
     * <br />Index for PCI Area temperature threshold information, shutdown/warning values
     */
    public static final int PCI_AREA_THRESHOLD = 1;
    /**
     * <b>Used By:</b>
     * <br />None
     * <br />
     * <b>Description:</b>
     * <br />Index for CPU temperature threshold information, shutdown/warning values
     */
    public static final int CPU_THRESHOLD = 2;
    /**
     * <b>Used By:</b>
     * <br />None
     * <br />
     * <b>Description:</b>
     * <br />Index for DASD temperature threshold information, shutdown/warning values
     */
    public static final int DASD_THRESHOLD = 3;


    //Constructor
    /**
    * @param cmdBytes byte array of the response
    **/
    public AvatarMsgTemperatureThresholdResponse(byte cmdBytes[])
        throws com.ibm.sysmgt.lib.exception.CmdInvalidException
    {
        // No extra fields are parsed here.
        super(cmdBytes); //passes along the cmdBytes to super class
    }
}
