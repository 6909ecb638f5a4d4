package com.ibm.sysmgt.lib.protocol.hawk.common;

import com.ibm.util.NetworkByteOrder;

/**
 * Conversions between the fields of Hawk packets (big-endian values, bit masks) and Java types.
 */
public class UtilityFormatter {

    /**
     * The signed big-endian short made of two bytes; {0xFB, 0x50} gives -1200.
     */
    public static short convertBytesToShort(byte hi, byte lo) {
        return (short)((hi << 8) | (lo & 0xFF));
    }

    public static int convertShortToUnsignedInt(short value) {
        return value & 0xFFFF;
    }

    /**
     * The low 16 bits of value, high byte first.
     */
    public static byte[] convertShortToBytes(int value) {
        return new byte[] { (byte)(value >> 8), (byte)value };
    }

    /**
     * The 4 bytes of value, most significant first.
     */
    public static byte[] convertIntToMSBBytes(int value) {
        byte[] bytes = new byte[4];
        NetworkByteOrder.WriteULONG(bytes, value, 0);
        return bytes;
    }

    /**
     * Element i is true when bit i of value is set; 0x05 with length 3 gives {true, false, true}.
     */
    public static boolean[] convertIntToBooleanArray(int value, int length) {
        boolean[] bits = new boolean[length];
        for (int i = 0; i < length; i++)
            bits[i] = 0 != ((value >> i) & 1);
        return bits;
    }

    /**
     * The number of bits set in the 8 bits of value.
     */
    public static int getNumSetBits(byte value) {
        return getNumSetBits(value & 0xFF);
    }

    public static int getNumSetBits(int value) {
        return Integer.bitCount(value);
    }

    /**
     * The number of the highest bit set in value, counted from 1; 0x05 gives 3 and 0 gives 0.
     */
    public static int getHighestSetBit(int value) {
        return Integer.SIZE - Integer.numberOfLeadingZeros(value);
    }
}
