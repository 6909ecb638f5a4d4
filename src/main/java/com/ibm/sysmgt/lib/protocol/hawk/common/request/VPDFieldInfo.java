package com.ibm.sysmgt.lib.protocol.hawk.common.request;

/**
 * Where a field lies in a Hawk VPD device: the device, the block's offset, the field's offset in
 * the block and the field's length.
 */
public class VPDFieldInfo {

    public byte deviceID;
    public int blockOffset;
    public int fieldOffset;
    public int fieldLength;

    /**
     * Values are stored as given, with no range check, and all fields stay public and writable.
     */
    public VPDFieldInfo(byte deviceID, int blockOffset, int fieldOffset, int fieldLength) {
        this.deviceID = deviceID;
        this.blockOffset = blockOffset;
        this.fieldOffset = fieldOffset;
        this.fieldLength = fieldLength;
    }
}
