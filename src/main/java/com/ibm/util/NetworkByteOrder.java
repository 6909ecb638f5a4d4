/*
 * Big-endian counterparts of IntelByteBuffer's static readers and writers: the most significant
 * byte comes first at offset.
 */
package com.ibm.util;

/**
 * Reads and writes big-endian (network order) values in byte arrays.
 */
public class NetworkByteOrder {

    public static short ReadUCHAR(byte[] b, int offset) {
        return (short) (b[offset] & 0xFF);
    }

    public static short ReadSHORT(byte[] b, int offset) {
        return (short) ReadUSHORT(b, offset);
    }

    public static int ReadUSHORT(byte[] b, int offset) {
        // Bytes 0x12, 0x34 read as 0x1234 = 4660; masking with 0xFF keeps a negative byte from
        // sign-extending.
        return ((b[offset] & 0xFF) << 8) | (b[offset + 1] & 0xFF);
    }

    public static long ReadULONG(byte[] b, int offset) {
        // The cast to long before shifting keeps values of 0x80000000 and above positive.
        return (((long) ReadUSHORT(b, offset)) << 16) | ReadUSHORT(b, offset + 2);
    }

    public static void WriteUCHAR(byte[] b, int value, int offset) {
        b[offset] = (byte) value;
    }

    public static void WriteULONG(byte[] b, long value, int offset) {
        b[offset] = (byte) (value >> 24);
        b[offset + 1] = (byte) (value >> 16);
        b[offset + 2] = (byte) (value >> 8);
        b[offset + 3] = (byte) value;
    }
}
