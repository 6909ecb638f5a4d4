package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.util.debug.ASMLog;

/**
 *  Used to set the system name.
 */


public class MsgWriteSystemNameRequest extends HawkCmd {

    protected String _sys_name;

    /**  Define the max length of the system name */
    public static final int MAX_SYSTEM_NAME_LENGTH = 16;

    /**
     * Creates the request with the string that is to be
     * used to communicate the system name to hawk.
     */
    public MsgWriteSystemNameRequest(String sys_name){
        super();
        // Length 17 is the type byte plus the fixed 16-byte name field.
        setCmdLength((byte)( MAX_SYSTEM_NAME_LENGTH + 1));
        setCmdType((byte)0x12);
        setSystemName( sys_name );
        setResponseType((byte)1);
        setIsReadFlag(false);
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd#flattenCommandData()
     */ // hawk accepts a maximum of 15 characters excluding the null terminator.
    public byte[] flattenCommandData() {

        // Unlike the numeric-id request there is no null check, so a null name throws here.
        byte[] string_bytes = getSystemName().getBytes();
        _cmd_data = new byte[ MAX_SYSTEM_NAME_LENGTH ];
        System.arraycopy( string_bytes, 0, _cmd_data, 0, Math.min( string_bytes.length, MAX_SYSTEM_NAME_LENGTH ) );
        // pad out remaining bytes with zero if any
        for( int i = string_bytes.length; i < MAX_SYSTEM_NAME_LENGTH; i++ ) _cmd_data[i] = 0;
        // Forces a terminator, so a name of 16 or more bytes keeps only its first 15.
        _cmd_data[ MAX_SYSTEM_NAME_LENGTH - 1 ] = 0;

        return _cmd_data;
    }

    // sets the system name -- supplied as an argument to the constructor
    protected void setSystemName(String sys_name){
        _sys_name = sys_name;
    }

    // gets the system name -- supplied as an argument to the constructor
    public String getSystemName(){
        return _sys_name;
    }

    public void printCmd(){
        ASMLog.verbose.println("Cmd Length:  " + getCmdLength());
        ASMLog.verbose.println("Cmd Type ID: " + getCmdType());
        ASMLog.verbose.println("System Name: " + getSystemName());
    }
}
