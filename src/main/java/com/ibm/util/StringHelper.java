package com.ibm.util;

/**
 * String helpers: hex strings to and from bytes, padded (justified) fields and printable text.
 */
public class StringHelper {

    /**
     * Turns a string of hex digits, with or without a "0x" prefix, into bytes; "0a1b" gives
     * {0x0a, 0x1b}.  An odd count of digits is read as if a leading zero were there.
     */
    public static byte[] toByteArray(String hex) {
        // hex must not be null.
        if (hex.startsWith("0x") || hex.startsWith("0X")) {
            hex = hex.substring(2);
        }
        if (hex.length() % 2 != 0) {
            // "abc" becomes "0abc", which gives {0x0a, 0xbc}.
            hex = "0" + hex;
        }
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            // (byte) keeps the low 8 bits, so "ff" (255) gives -1.
            b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /**
     * The bytes as hex digits, two a byte; the reverse of toByteArray.
     */
    public static String fromByteArray(byte[] b) {
        // Lowercase digits. A null array gives "null".
        return IntelByteBuffer.BytesToString(b);
    }

    /**
     * True when every byte is printable ASCII (tab, line ends and 0x20 to 0x7e).
     */
    public static boolean isStringData(byte[] b) {
        // An empty array counts as text. A null one throws.
        for (int i = 0; i < b.length; i++) {
            if (!isPrintable(b[i])) {
                return false;
            }
        }
        return true;
    }

    /**
     * The bytes as ASCII text, each byte that isn't printable shown as '.'.
     */
    public static String toPrintableString(byte[] b) {
        if (b == null) {
            return "";
        }
        char[] c = new char[b.length];
        for (int i = 0; i < b.length; i++) {
            // Bytes above 0x7f are negative, so they fail isPrintable and show as '.'.
            c[i] = isPrintable(b[i]) ? (char) b[i] : '.';
        }
        return new String(c);
    }

    static boolean isPrintable(byte b) {
        // byte is signed, so 0x80 to 0xff are negative and never printable.
        return (b >= 0x20 && b < 0x7f) || b == '\t' || b == '\r' || b == '\n';
    }

    /**
     * A string of length copies of pad.
     */
    public static String justifiedString(int length, char pad) {
        return leftJustifiedString(length, pad, "");
    }

    /**
     * s followed by pad characters up to length; a longer s is cut to length.
     */
    public static String leftJustifiedString(int length, char pad, String s) {
        // A null s is padded as if it were empty.
        StringBuffer sb = new StringBuffer(s == null ? "" : s);
        while (sb.length() < length) {
            sb.append(pad);
        }
        // (3, '*', "abcd") gives "abc". (5, '*', "ab") gives "ab***".
        return sb.substring(0, length);
    }

    /**
     * pad characters followed by s up to length; a longer s keeps its last length characters.
     */
    public static String rightJustifiedString(int length, char pad, String s) {
        StringBuffer sb = new StringBuffer(s == null ? "" : s);
        while (sb.length() < length) {
            sb.insert(0, pad);
        }
        // (3, '*', "abcd") gives "bcd". (4, '0', "7") gives "0007".
        return sb.substring(sb.length() - length);
    }

    /**
     * The ASCII text of count bytes at offset (ending at a zero byte, trailing blanks dropped),
     * left-justified in a field of length.
     */
    public static String leftJustifiedASCIIString(int length, char pad, byte[] data, int offset, int count) {
        return leftJustifiedString(length, pad, asciiField(data, offset, count));
    }

    /**
     * The ASCII text of count bytes at offset (ending at a zero byte, blanks around it dropped),
     * right-justified in a field of length.
     */
    public static String rightJustifiedASCIIString(int length, char pad, byte[] data, int offset, int count) {
        // trim() here also drops leading blanks, which the left-justified form keeps.
        return rightJustifiedString(length, pad, asciiField(data, offset, count).trim());
    }

    static String asciiField(byte[] data, int offset, int count) {
        String s = IntelByteBuffer.ReadASCIIZ(data, offset, count);
        int end = s.length();
        // Drops trailing spaces only. Tabs and other characters stay.
        while (end > 0 && s.charAt(end - 1) == ' ') {
            end--;
        }
        return s.substring(0, end);
    }
}
