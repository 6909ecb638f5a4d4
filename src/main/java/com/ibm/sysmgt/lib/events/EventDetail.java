package com.ibm.sysmgt.lib.events;

/**
 * One named piece of information of an ASMEvent: either a value, or where the value lies in the
 * event's bytes (offset, number of bytes, and an adjust to add to it).
 */
public class EventDetail {

    protected String key;
    protected String type;
    protected int offset;
    protected int numBytes;
    protected int adjust;
    protected Object value;

    /**
     * Value form; offset, numBytes and adjust stay 0.
     */
    public EventDetail(String _key, String _type, Object _value) {
        key = _key;
        type = _type;
        value = _value;
    }

    /**
     * Location form; value stays null, which is how toString tells the two forms apart.
     */
    public EventDetail(String _key, String _type, int _offset, int _numBytes, int _adjust) {
        key = _key;
        type = _type;
        offset = _offset;
        numBytes = _numBytes;
        adjust = _adjust;
    }

    /**
     * The value when there is one, else the offset, byte count and adjust.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("EventDetail: ");
        sb.append(key).append(", ").append(type).append(", ");
        // A value-form detail made with a null value prints as the location form: 0, 0, 0.
        if (value != null) {
            sb.append(value.toString());
        } else {
            sb.append(offset).append(", ").append(numBytes).append(", ").append(adjust);
        }
        return sb.toString();
    }
}
