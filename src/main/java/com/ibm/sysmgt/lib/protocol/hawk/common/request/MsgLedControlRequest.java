/*
 * Wraps caller-supplied LED control bytes, copied by setCmdData, and can rebuild itself from a
 * received buffer.
 */
package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;

public class MsgLedControlRequest extends HawkCmd{

    /**
     * Create a Msg LED Control Request carrying the given command data.
     */

    public MsgLedControlRequest( byte[] cmd_data)
    {
        super();
        // Counts type and length bytes: 3 data bytes give 5.
        setCmdLength((byte) (2 + cmd_data.length));
        setCmdType((byte)0xED);
        setCmdData( cmd_data);
        setIsReadFlag(true);
        setResponseType((byte)3);
    }

    public String toString()
    {
        return "MsgLEDControlRequest";
    }

    /**
     * Needs at least two bytes: length comes from byte 0, type (and expected type) from byte 1,
     * and any payload is dropped.
     */
    public void getCmdFromBytes(byte[] cmd_bytes) throws CmdInvalidException
    {
        setCmdLength(cmd_bytes[0]);
        setCmdType(cmd_bytes[1]);
        setCmdData(new byte[0]);
    }

}
