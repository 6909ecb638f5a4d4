package com.ibm.util;

/**
 * Reads and writes little-endian (Intel order) values in byte arrays.  The static methods take the
 * array; an instance wraps one array with a base offset, so that offsets given to its methods are
 * relative to that base.
 */
public class IntelByteBuffer {

    protected byte[] buffer;
    protected int base;

    public IntelByteBuffer(byte[] _buffer, int _base) {
        buffer = _buffer;
        // The array is held, not copied, so writes through this instance change _buffer.
        base = _base;
    }

    public byte[] GetBuffer() {
        return buffer;
    }

    /**
     * Returned as a short so the value fits as 0..255.
     */
    public short ReadUCHAR(int offset) {
        return ReadUCHAR(buffer, base + offset);
    }

    public int ReadUSHORT(int offset) {
        return ReadUSHORT(buffer, base + offset);
    }

    public int ReadLONG(int offset) {
        return ReadLONG(buffer, base + offset);
    }

    public long ReadULONG(int offset) {
        return ReadULONG(buffer, base + offset);
    }

    public String ReadASCIIZ(int offset) {
        return ReadASCIIZ(buffer, base + offset);
    }

    public void WriteUCHAR(int value, int offset) {
        WriteUCHAR(buffer, value, base + offset);
    }

    public void WriteUSHORT(int value, int offset) {
        WriteUSHORT(buffer, value, base + offset);
    }

    public void WriteULONG(long value, int offset) {
        WriteULONG(buffer, value, base + offset);
    }

    /**
     * Writes the string's characters and a terminating zero.
     */
    public void WriteASCIIZ(String s, int offset) {
        int pos = base + offset;
        for (int i = 0; i < s.length(); i++) {
            // Each char keeps only its low 8 bits. From the offset, this needs GetASCIIZLength(s)
            // bytes of room.
            buffer[pos++] = (byte) s.charAt(i);
        }
        buffer[pos] = 0;
    }

    public static short ReadUCHAR(byte[] b, int offset) {
        return (short) (b[offset] & 0xFF);
    }

    public static short ReadSHORT(byte[] b, int offset) {
        // Keeps the low 16 bits as signed, so {ff ff} reads as -1.
        return (short) ReadUSHORT(b, offset);
    }

    public static int ReadUSHORT(byte[] b, int offset) {
        // Low byte first: {0x34, 0x12} gives 0x1234.
        return (b[offset] & 0xFF) | ((b[offset + 1] & 0xFF) << 8);
    }

    public static int ReadLONG(byte[] b, int offset) {
        // Signed: the high half shifted by 16 fills the sign bit, so {ff ff ff ff} gives -1.
        return ReadUSHORT(b, offset) | (ReadUSHORT(b, offset + 2) << 16);
    }

    public static long ReadULONG(byte[] b, int offset) {
        // The mask gives 0..4294967295, so {ff ff ff ff} reads as 4294967295 here.
        return ReadLONG(b, offset) & 0xFFFFFFFFL;
    }

    public static void WriteUCHAR(byte[] b, int value, int offset) {
        // Only the low 8 bits of value are written: 0x1ff writes 0xff.
        b[offset] = (byte) value;
    }

    public static void WriteUSHORT(byte[] b, int value, int offset) {
        b[offset] = (byte) value;
        b[offset + 1] = (byte) (value >> 8);
    }

    public static void WriteLONG(byte[] b, int value, int offset) {
        WriteUSHORT(b, value, offset);
        WriteUSHORT(b, value >> 16, offset + 2);
    }

    public static void WriteULONG(byte[] b, long value, int offset) {
        // Only the low 32 bits of value are written.
        WriteLONG(b, (int) value, offset);
    }

    /**
     * Copies length bytes starting at offset.
     */
    public static byte[] ReadCHARArray(byte[] b, int offset, int length) {
        byte[] result = new byte[length];
        // Throws IndexOutOfBoundsException when offset+length passes the end of b.
        System.arraycopy(b, offset, result, 0, length);
        return result;
    }

    /**
     * Reads a zero-terminated ASCII string; the end of the array also ends it.
     */
    public static String ReadASCIIZ(byte[] b, int offset) {
        // maxLength is set to reach the end of the array.
        return ReadASCIIZ(b, offset, b.length - offset);
    }

    /**
     * Reads a zero-terminated ASCII string of at most maxLength characters.
     */
    public static String ReadASCIIZ(byte[] b, int offset, int maxLength) {
        int end = offset;
        // Stops at the end of the array even without a zero. The zero itself isn't part of the
        // string.
        int limit = Math.min(b.length, offset + maxLength);
        while (end < limit && b[end] != 0) {
            end++;
        }
        // Each byte is taken as 0..255, so a byte above 0x7f becomes the char with that code.
        char[] c = new char[end - offset];
        for (int i = 0; i < c.length; i++) {
            c[i] = (char) (b[offset + i] & 0xFF);
        }
        return new String(c);
    }

    /**
     * The bytes a string takes as a zero-terminated ASCII string: its length plus one.
     */
    public static int GetASCIIZLength(String s) {
        return s.length() + 1;
    }

    /**
     * Hex digits of each byte, separated by a space; "0a 1b".
     */
    public static String BytesToSeparatedString(byte[] b, int offset, int length) {
        StringBuffer sb = new StringBuffer();
        // A length of 0 gives "".
        for (int i = offset; i < offset + length; i++) {
            if (i > offset) {
                sb.append(' ');
            }
            sb.append(hexByte(b[i]));
        }
        return sb.toString();
    }

    /**
     * Hex digits of each byte with nothing between them; "0a1b".
     */
    public static String BytesToString(byte[] b) {
        if (b == null) {
            return "null";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < b.length; i++) {
            sb.append(hexByte(b[i]));
        }
        return sb.toString();
    }

    static String hexByte(byte value) {
        String s = Integer.toHexString(value & 0xFF);
        // Pads a single digit to two: 0x0a gives "0a".
        return s.length() == 1 ? "0" + s : s;
    }
}
