/*
 * Checks and stores an LED-control reply for this board. getCmdFromBytes accepts only a length
 * byte of 6 or 9 and a type byte of -19, and throws CmdInvalidException otherwise. It then records
 * the length, the type and the whole array as response data.
 */
package com.ibm.sysmgt.lib.protocol.hawk.sapphirequartz.response;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.response.MsgLedControlResponse;

/**
 * LED Control Response Message.
 */
public class SapphireQuartzLedControlResponse extends MsgLedControlResponse {

    public SapphireQuartzLedControlResponse(byte[] h8Response) throws CmdInvalidException {
        super(h8Response);
        
    }
    public void getCmdFromBytes(byte[] cmd_bytes) throws CmdInvalidException {

        if ((cmd_bytes == null) || ((cmd_bytes[0] != 6) && (cmd_bytes[0] != 9))) {
            // Integer.toHexString sign-extends a negative byte, so a length byte of -1 appears as
            // ffffffff in the message.
            throw new CmdInvalidException("MsgLedControlResponse bytes is null or has invalid length. (length=" +
                                          (cmd_bytes == null ? "null" : Integer.toHexString(cmd_bytes[0])) + ")"); 
        }
        if (-19 != cmd_bytes[1]) {
            throw new CmdInvalidException("MsgLedControlResponse data has invalid type: " +
                                          Integer.toHexString((int ) cmd_bytes[1])); 
        }
      
        setCmdLength(cmd_bytes[0]);
        setCmdType(cmd_bytes[1]);
        setResponseData(cmd_bytes);
       
    }
}
