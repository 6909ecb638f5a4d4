package com.ibm.sysmgt.lib.protocol.dotcommand.partition;

/**
 * A partition descriptor as a service processor buffer holds it: its bytes and their CRC16.
 */
public class PartitionDescriptor {

    private byte[] bytes;
    private short crc16;

    public PartitionDescriptor(byte[] bytes) {
        // The array is kept as given, so later changes by the caller show through getBytes. crc16
        // stays 0 until setCRC16.
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public short getCRC16() {
        return crc16;
    }

    public void setCRC16(short crc16) {
        this.crc16 = crc16;
    }
}
