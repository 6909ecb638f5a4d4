package com.ibm.sysmgt.lib.protocol.hawk.common.request;

import com.ibm.sysmgt.lib.exception.DataInvalidException;
import com.ibm.sysmgt.lib.exception.SPException;
import com.ibm.sysmgt.lib.protocol.hawk.common.UtilityFormatter;

/**
 * Create a request to write a certain number of bytes of VPD data to a device
 */

public class MsgVPDWriteRequest extends AlertVPDReadRequest {

    protected byte[] fieldData;

    public static final int     DYNAMIC_BLOCK_OFFSET_SYSTEM_MGMT_AREA = 0x800;
    /**
     * The write offset is block plus field offset, 0x800 + 0x0F0 = 0x8F0, and the field is 0x10 =
     * 16 bytes long on device 0x10.
     */
    public static final VPDFieldInfo FIELD_HAWK_NAME = new VPDFieldInfo( (byte) 0x10, DYNAMIC_BLOCK_OFFSET_SYSTEM_MGMT_AREA,  0x0F0, 0x10);


    /**
     * Construct a hawk command to write VPD data into the given field.
     * The data must have exactly the field's length.
     */
    public MsgVPDWriteRequest( VPDFieldInfo field, byte[] data) throws SPException
    {
        // The field length is passed as the read length only to satisfy the superclass; it is
        // replaced with zero below.
        super( field.deviceID, field.blockOffset + field.fieldOffset, (byte)field.fieldLength);

        // The check comes before the copy so a mismatched array is rejected before any state is
        // built.
        if( field.fieldLength != data.length)
            throw new com.ibm.sysmgt.lib.exception.DataInvalidException("Data has wrong length");

        // read length is zero for a write
        _read_length = 0;
        fieldData = new byte[ data.length];
        System.arraycopy( data, 0, fieldData, 0, data.length);
        // Null terminate
        fieldData[ field.fieldLength - 1] = 0;
    }

    /* (non-Javadoc)
     * @see com.ibm.sysmgt.lib.protocol.hawk.common.HawkCmd#flattenCommandData()
     */
    public byte[] flattenCommandData() {
        // Four header bytes as in the read request, then the field data.
        _cmd_data = new byte[4 + fieldData.length];
        _cmd_data[0] = _device_id;
        byte[] offset = UtilityFormatter.convertShortToBytes( _offset);
        _cmd_data[1] = offset[0];
        _cmd_data[2] = offset[1];
        // Zero here marks the request as a write.
        _cmd_data[3] = _read_length;
        System.arraycopy( fieldData, 0, _cmd_data, 4, fieldData.length);

        return _cmd_data;
    }

    public byte[] getFieldData( ) {
        return fieldData;
    }

    protected void setFieldData( byte[] field_data) {
        fieldData = new byte[ field_data.length];
        System.arraycopy( field_data, 0, fieldData, 0, field_data.length);
    }

}
