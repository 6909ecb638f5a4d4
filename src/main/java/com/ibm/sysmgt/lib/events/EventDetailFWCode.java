package com.ibm.sysmgt.lib.events;

import com.ibm.util.StringHelper;

/**
 * An EventDetailFWCode provides access to the firmware code
 * associated with an ASMEvent.
 */
public class EventDetailFWCode extends EventDetail {

    // the associated key
    public static final String KEY_FIRMWARE_CODE = "fw_code";

    // the associated data type
    public static final String TYPE_FIRMWARE_CODE = "java.lang.String";

    /** one-arg constructor for event detail holding the code bytes as a string value */
    public EventDetailFWCode(byte[] code) {
        // init fw code event detail
        super(KEY_FIRMWARE_CODE, TYPE_FIRMWARE_CODE, StringHelper.fromByteArray(code));
    }

    /**
     * The accessors return the fields inherited from EventDetail unchanged.
     */
    public String key() {
        return key;
    }

    public String type() {
        return type;
    }

    public int offset() {
        return offset;
    }

    public int numBytes() {
        return numBytes;
    }

    public int adjust() {
        return adjust;
    }

    public Object value() {
        return value;
    }

    /**
     * When a value is present, only it is shown. Otherwise the offset, byte count and adjust are
     * shown. The constructor here always supplies a string value.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("EventDetailFWCode: ");
        sb.append(key);
        sb.append(", ");
        sb.append(type);
        sb.append(", ");
        if (value != null) {
            sb.append(value.toString());
        }
        else {
            sb.append(offset);
            sb.append(", ");
            sb.append(numBytes);
            sb.append(", ");
            sb.append(adjust);
        }
        return sb.toString();
    }

}
