package com.ibm.sysmgt.lib.protocol.hawk.common;

import com.ibm.sysmgt.lib.exception.CmdInvalidException;
import com.ibm.sysmgt.lib.exception.CmdUnsupportedException;
import com.ibm.util.debug.ASMLog;

import java.io.Serializable;

/**
 * Abstract Class for all hawk commands.  contains basic methods for
 *  Hawk commands.
 */
public abstract class HawkCmd implements Serializable {

    // The following data is used by the server serialized connection subclass
    protected byte _cmd_length;
    protected byte _cmd_type;
    protected byte[] _cmd_data;

    // The following data is used by the lan connection subclass
    protected byte _response_type;
    protected boolean _is_read;

    // The following data is used by both connection subclasses
    protected byte _expected_cmd_type;

    /**
     * Builds the command buffer: a length byte, the command type byte and the
     * flattened command payload. Not all Hawk commands have the same payload length
     * or format, so each command overrides flattenCommandData() to flatten its own data.
     *
     * @return byte[] - returns all bytes required to send cmd to the Hawk Processor
     */

    public byte[] getFormattedCommandBytes() {

        // Subclasses that build their payload on the fly override this; the base version returns
        // the stored _cmd_data, which must not be null here or the length read below fails.
        byte[] cmd_bytes = flattenCommandData();
        // The buffer is always 255 bytes whatever the payload size, so bytes after the payload
        // stay zero and a payload over 253 bytes overflows the copy.
        byte[] buffer = new byte[255];
        // The length byte counts the type byte plus the payload, e.g. a 1-byte payload gives 2,
        // matching the setCmdLength values used by the single-byte commands.
        buffer[0] = (byte)(cmd_bytes.length + 1);
        buffer[1] = getCmdType();
        System.arraycopy(cmd_bytes,0,buffer,2,cmd_bytes.length);

        return buffer;
    }

    /**
     * Overridden by subclasses.  Returns the given commands data in a byte array.  usually can do
     * by simple method but in some cases subclasses may have to do own work with
     * UtilityFormatter if the payload has a lot of bitwise information
     *
     * @return byte[] - Data payload of the cmd.  may be null if this Cmd has no data
     */

    public byte[] flattenCommandData() {

        return _cmd_data;

    }

    /**
     * Overridden by subclasses.  Takes the input data bytes and set the info into the cmd object
     * for some subclasses, this may the simple method calls... in others YOU
     *  may have to do some work with UtilityFormatter.  ( need to convert bits for some commands etc)
     *
     * @param   cmd_bytes  -  Byte array containing sequential payload of hawk request
     * @exception  CmdInvalidException
     */

    public void getCmdFromBytes(byte[] cmd_bytes) throws CmdInvalidException {

    }

    /**
     * Prints all the various fields out
     */
    public void printCmd(){
        // Subclasses with extra fields override this and repeat these two lines before printing
        // their own field.
        ASMLog.verbose.println("Cmd Length:  " + getCmdLength());
        ASMLog.verbose.println("Cmd Type ID: " + getCmdType());
    }

    /**
     * Sets the hawk command type field in the object for the
     * serialized connection
     */
    protected void setCmdType(byte cmd_type){
        // Setting the type also sets the expected type, so a subclass that expects a different
        // reply type has to call setExpectedCmdType after this.
        _cmd_type = cmd_type;
        setExpectedCmdType(cmd_type);
    }

    /** Returns a byte representing the command type for the command
     */
    public byte getCmdType(){
        return _cmd_type;
    }

    /**
     * Sets the expected hawk command type into the object for the
     * serialized connection
     */
    protected void setExpectedCmdType(byte expected_cmd_type){
        _expected_cmd_type = expected_cmd_type;
    }

    /** Returns a byte representing the expected command type for the command
     */
    public byte getExpectedCmdType(){
        return _expected_cmd_type;
    }

    /**
     * Sets the hawk command length field in the object for the
     * serialized connection
     */
    protected void setCmdLength(byte len){
        _cmd_length = len;
    }

    /** Returns a byte representing the command length for the command
     */
    public byte getCmdLength(){
        return _cmd_length;
    }

    /**
     * Makes a copy of (sets) the command data in the object.
     */
    protected void setCmdData(byte[] cmd_data){
        // Copies the array so later changes to the caller's array do not alter the stored payload;
        // a null argument throws here.
        _cmd_data = new byte[cmd_data.length];
        System.arraycopy( cmd_data, 0, _cmd_data, 0, cmd_data.length );
    }

    /**
     * Returns byte array containing the command data for this command.
     * This data does not include the cmd type or length fields.
     */
    public byte[] getCmdData(){

        // The base flattenCommandData only returns _cmd_data, so this refills the field only in
        // subclasses whose override assigns it.
        if(_cmd_data == null){
            flattenCommandData();
        }
        return _cmd_data;

    }

    /**
     * Overridden by subclasses. Returns alert description for subclasses that generate alerts.
     * @return the alert descriptor text
     */
    public String getAlertDescriptor() throws com.ibm.sysmgt.lib.exception.CmdUnsupportedException {
        // Commands that do not produce alerts keep this default and reject the call.
        throw new CmdUnsupportedException();
    }

    /**
     * Sets the expected LAN connection response packet type
     * for this command.
     */
    protected void setResponseType(byte response_type){
        _response_type = response_type;
    }

    /** Returns the expected LAN connection response packet type for this command
     */
    public byte getResponseType(){
        return _response_type;
    }

    /**
     * Sets the "is_read" flag for this command (only used for LAN connection)
     */
    protected void setIsReadFlag(boolean is_read){
        _is_read = is_read;
    }

    /** Returns the "is_read" flag for this command (only used for LAN connection)
     */
    public boolean getIsReadFlag(){
        return _is_read;
    }
}
