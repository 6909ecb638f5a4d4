package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;

/**
 * Create a hawk request allowing a client to read
 *  VPD information from some device repository.
 */
public class AlertVPDReadRequest extends HawkCmd {

    protected byte  _device_id;
    protected byte _read_length;
    /**
     * Sent as two bytes, so only offsets that fit a short reach the device intact.
     */
    protected int _offset;

    /**
     * Lets subclasses build the fields themselves without the read-specific type and length.
     */
    protected AlertVPDReadRequest(){
    }

    /**
     * Construct a hawk command to read read_length bytes of VPD data
     * from the given device at the given offset.
     */
    public AlertVPDReadRequest(byte device_id, int offset, byte read_length)
    {
        super();
        // Length 5 is the type byte plus device id, two offset bytes and the read length.
        setCmdLength( (byte)0x05);
        setCmdType((byte)0xA8);
        setResponseType((byte)4);
        setDeviceID( device_id);
        setVPDOffset( offset);
        setReadLength( read_length);
        setIsReadFlag(false);

    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd#flattenCommandData()
     */
    public byte[] flattenCommandData() {
        _cmd_data = new byte[4];
        _cmd_data[0] = _device_id;
        // e.g. with device 0x10 and offset 0x8F0, the payload is the device id, the two offset
        // bytes and the read length.
        byte[] offset = UtilityFormatter.convertShortToBytes( _offset);
        _cmd_data[1] = offset[0];
        _cmd_data[2] = offset[1];
        _cmd_data[3] = _read_length;
        return _cmd_data;
    }

    public byte getDeviceID() {
        return _device_id;
    }

    protected void setDeviceID( byte device_id) {
        _device_id = device_id;
    }

    public int getVPDOffset( ) {
        return _offset;
    }

    protected void setVPDOffset( int offset) {
        _offset = offset;
    }

    /**
     * @param high_seek_offset
     * @param low_seek_offset
     */
    protected void setVPDOffset( byte high_seek_offset, byte low_seek_offset) {
        // Rebuilds the offset from its two bytes, high byte first.
        _offset = UtilityFormatter.convertBytesToShort(high_seek_offset, low_seek_offset);
    }

    public byte getReadLength() {
        return _read_length;
    }

    protected void setReadLength( byte read_length) {
        _read_length = read_length;
    }

}
