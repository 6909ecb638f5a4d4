/*
 * Wraps the space-separated hex of bytes in brackets, so {0x0a, 0x1b} shows as "[0a 1b]"; a null
 * array shows as null.
 */
package com.ibm.util;

/**
 * Bytes shown as hex for log lines.
 */
public class BinaryDisplay {

    public static String toString(byte[] b) {
        if (b == null) {
            return "null";
        }
        return toString(b, 0, b.length);
    }

    public static String toString(byte[] b, int offset, int length) {
        return "[" + IntelByteBuffer.BytesToSeparatedString(b, offset, length) + "]";
    }
}
