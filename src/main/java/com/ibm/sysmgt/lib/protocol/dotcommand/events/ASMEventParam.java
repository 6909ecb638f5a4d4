package com.ibm.sysmgt.lib.protocol.dotcommand.events;

import com.ibm.util.IntelByteBuffer;
import com.ibm.util.StringHelper;

/**
 * Builds the parameter of an alert datagram (the LAN alert that ASMIPListener receives and
 * ASMIPEventFormatter parses) as a string of hex digits.
 *
 * Layout, little-endian, offsets as ASMEvent names them:
 *   0 overall length, 2 header length (42), 4 time stamp, 8 standard alert type,
 *   10 application alert type (the event condition), 12 application id (sequence number, 8 bytes),
 *   20 priority, 22 flags, 24 text offset (0: none), 26 application data offset,
 *   28 application data length, 30 system name offset (0: none), 32 parameter list offset
 *   (where the event code is), 34 reserved (8 bytes);
 *   then at 42 the source UUID (16 bytes), 58 the sender UUID (16), 74 the event code (16) and
 *   90 the application data (64 bytes from SendASMEvents when an event has data).
 */
public class ASMEventParam {

    public static final int HEADER_LENGTH = 42;
    public static final int OFFSET_SOURCE_UUID = 42;
    public static final int OFFSET_SENDER_UUID = 58;
    public static final int OFFSET_EVENT_CODE = 74;
    public static final int OFFSET_APP_DATA = 90;
    public static final int EVENT_CODE_LENGTH = 16;
    public static final int LOOKOUT_DATA_LENGTH = 64;

    /** Standard alert type of an alert from an expansion device (lookout). */
    public static final String ALERT_TYPE_LOOKOUT = "0001";

    /**
     * Shared by the whole process; only getNextSequenceNum changes it, under the class lock.
     */
    protected static int sequenceNum = 0;

    /**
     * The current time in seconds since 1970, as 8 hex digits (little-endian).
     */
    public static String getCurrentTimeStamp() {
        // Seconds rather than milliseconds, because the time stamp field holds only 4 bytes.
        return hexLE(System.currentTimeMillis() / 1000, 4);
    }

    /**
     * The next sequence number of this process, as 8 hex digits (little-endian).
     */
    public static synchronized String getNextSequenceNum() {
        // Pre-increment, so the first number handed out is 1.
        return hexLE(++sequenceNum, 4);
    }

    /**
     * Builds one alert.
     * @param alertType standard alert type, 4 hex digits (big-endian, as written)
     * @param condition event condition, a number (ASMEvent.EVT_CONDITION_*)
     * @param timeStamp from getCurrentTimeStamp()
     * @param sequenceNum from getNextSequenceNum()
     * @param eventCode 32 hex digits
     * @param source source UUID, up to 32 hex digits (null: zeros)
     * @param sender sender UUID, up to 32 hex digits (null: zeros)
     * @param extendedData the application data, in hex digits
     */
    public static String buildASMEvent(String alertType, String condition, String timeStamp,
                                       String sequenceNum, String eventCode, String source,
                                       String sender, String extendedData) {
        // Two hex digits per byte; e.g. 128 digits give 64 bytes and an overall length of 90 + 64
        // = 154.
        int dataLength = extendedData.length() / 2;
        StringBuffer sb = new StringBuffer();
        sb.append(hexLE(OFFSET_APP_DATA + dataLength, 2));
        sb.append(hexLE(HEADER_LENGTH, 2));
        sb.append(timeStamp);
        // alertType arrives big-endian and is written little-endian here; e.g. "0001" becomes the
        // bytes 01 00.
        sb.append(hexLE(Integer.parseInt(alertType, 16), 2));
        // condition is a decimal number, unlike the hex arguments; surrounding spaces are dropped
        // before parsing.
        sb.append(hexLE(Integer.parseInt(condition.trim()), 2));
        // The sequence number fills the low 4 of the 8 application id bytes.
        sb.append(sequenceNum).append(zeros(4));
        sb.append(zeros(2 + 2 + 2));                     // priority, flags, no text
        // The application data always starts at 90 because the UUIDs and the event code before it
        // have fixed sizes.
        sb.append(hexLE(OFFSET_APP_DATA, 2));
        sb.append(hexLE(dataLength, 2));
        sb.append(zeros(2));                             // no system name
        sb.append(hexLE(OFFSET_EVENT_CODE, 2));
        sb.append(zeros(8));
        sb.append(uuid(source));
        sb.append(uuid(sender));
        // eventCode must be exactly 32 digits, or the application data no longer starts at 90.
        sb.append(eventCode);
        sb.append(extendedData);
        return sb.toString();
    }

    /**
     * Builds the alert of an expansion device: lookoutEvent is "EventCode:Condition" as in
     * event.N; the source is also the sender, and there is no extended data.
     */
    public static String buildLookoutEvent(String lookoutEvent, String source) {
        // The code is padded to the full 16 bytes, and the 64 zero bytes give this alert the same
        // layout as events that carry data.
        String code = ASMEventPropertyLoader.getEventCode(lookoutEvent);
        String condition = ASMEventPropertyLoader.getEventCondition(lookoutEvent);
        return buildASMEvent(ALERT_TYPE_LOOKOUT, condition, getCurrentTimeStamp(), getNextSequenceNum(),
                             pad(code, 2 * EVENT_CODE_LENGTH), source, source, zeros(LOOKOUT_DATA_LENGTH));
    }

    static String uuid(String hex) {
        // A null UUID becomes 32 zeros.
        return pad(hex == null ? "" : hex, 32);
    }

    static String pad(String hex, int digits) {
        return StringHelper.rightJustifiedString(digits, '0', hex);
    }

    static String zeros(int bytes) {
        return StringHelper.justifiedString(2 * bytes, '0');
    }

    /**
     * Writes all 4 bytes and keeps the first bytes of them, the low-order ones; e.g. hexLE(42, 2)
     * gives the digits of 2A 00.
     */
    static String hexLE(long value, int bytes) {
        byte[] b = new byte[4];
        IntelByteBuffer.WriteULONG(b, value, 0);
        return IntelByteBuffer.BytesToString(b).substring(0, 2 * bytes);
    }
}
