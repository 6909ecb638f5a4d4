package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.util.debug.ASMLog;

/**
 *  For Blade systems, it allows blade names to be set.
 */
public class MsgBladeNameWriteRequest extends MsgWriteSystemNameRequest
{

    /**
     * Creates the request with the string that is to be
     * used to communicate the blade name to hawk.
     */
    public MsgBladeNameWriteRequest(String blade_name)
    {
        super( blade_name);
        // Changes only the type from the system-name request; the 16-byte padded payload and
        // length are inherited.
        setCmdType((byte)0x53);
        setResponseType((byte)1);
    }

    /**
     * Prints the inherited system-name field under the blade label.
     */
    public void printCmd(){
        ASMLog.verbose.println("Cmd Length:  " + getCmdLength());
        ASMLog.verbose.println("Cmd Type ID: " + getCmdType());
        ASMLog.verbose.println("Blade Name:  " + getSystemName());
    }
}
