/*
 * Prints a header with the clamped byte count, then lines of up to 16 space-separated hex bytes.
 */
package com.ibm.util.debug;

import com.ibm.util.IntelByteBuffer;

import java.io.PrintStream;

/**
 * Writes a labelled hex dump of bytes to a log stream, 16 bytes a line.
 */
public class Dump {

    public static void dump(PrintStream out, String label, byte[] data) {
        dump(out, label, data, data == null ? 0 : data.length);
    }

    public static void dump(PrintStream out, String label, byte[] data, int length) {
        if (data == null) {
            out.println(label + " null");
            return;
        }
        // A length of 40 on a 20-byte array dumps 20 bytes; a negative one dumps none.
        length = Math.max(0, Math.min(length, data.length));
        out.println(label + " (" + length + " bytes)");
        for (int i = 0; i < length; i += 16) {
            // Dropping the first digit of 0x10000 + i gives the offset as four hex digits, e.g. 32
            // as 0020.
            out.println("  " + Integer.toHexString(0x10000 + i).substring(1) + ": "
                + IntelByteBuffer.BytesToSeparatedString(data, i, Math.min(16, length - i)));
        }
    }
}
