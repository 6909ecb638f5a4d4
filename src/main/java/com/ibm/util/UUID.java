package com.ibm.util;

/**
 * A 16-byte universally unique identifier, shown as 32 hex digits.
 */
public class UUID {

    protected byte[] bytes;

    public UUID(byte[] _bytes) {
        bytes = _bytes;
    }

    public String toString() {
        // Two lowercase hex digits per byte with no separators. A null array gives "null".
        return IntelByteBuffer.BytesToString(bytes);
    }
}
