package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.util.debug.ASMLog;

/**
 * Low level class used to write the numeric id to the ASM.
 */
public class MsgWriteNumericIDRequest extends HawkCmd
{

    protected String _numeric_id;

    /**  Define the max length of the numeric id */
    public static final int MAX_NUMERIC_ID_LENGTH = 16;

    /**
     * Creates the request with the string that is to be
     * used to communicate the numeric id to hawk.
     */
    public MsgWriteNumericIDRequest(String numeric_id)
    {
        // Length 17 is the type byte plus a fixed 16-byte payload.
        super();
        setCmdLength((byte)( MAX_NUMERIC_ID_LENGTH + 1));
        setCmdType((byte)0x16);
        setNumericID(numeric_id);
        setResponseType((byte)1);
        setIsReadFlag(false);
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd#flattenCommandData()
     */
    public byte[] flattenCommandData() {

        String num_id = getNumericID();
        byte[] string_bytes = num_id.getBytes();
        // An empty id becomes one zero byte; the padding below gives the same all-zero result
        // either way.
        if(string_bytes.length ==0){
            string_bytes = new byte[1];
            string_bytes[0] = 0;
        }
        _cmd_data = new byte[ MAX_NUMERIC_ID_LENGTH ];
        // Longer ids are cut to 16 bytes and the last of those is overwritten below, so at most 15
        // bytes are kept.
        System.arraycopy( string_bytes, 0, _cmd_data, 0, Math.min( string_bytes.length, MAX_NUMERIC_ID_LENGTH ) );
        // pad out remaining bytes with zero if any
        for( int i = string_bytes.length; i < MAX_NUMERIC_ID_LENGTH; i++ ) _cmd_data[i] = 0;
        // Forces a terminator even when the id filled all 16 bytes.
        _cmd_data[ MAX_NUMERIC_ID_LENGTH - 1 ] = 0;
        return _cmd_data;
    }
    // sets the numeric id -- supplied as an argument to the constructor
    protected void setNumericID(String numeric_id)
    {
        // Null is stored as an empty string so flattenCommandData can call getBytes without a null
        // check.
        if( null == numeric_id) _numeric_id = new String( "");
        else _numeric_id = numeric_id;
    }

    // gets the numeric id -- supplied as an argument to the constructor
    public String getNumericID()
    {
        return _numeric_id;
    }

    public void printCmd(){
        ASMLog.verbose.println("Cmd Length:  " + getCmdLength());
        ASMLog.verbose.println("Cmd Type ID: " + getCmdType());
        ASMLog.verbose.println("Numeric ID:  " + getNumericID());
    }
}
