package com.ibm.sysmgt.lib.protocol.dotcommand.events;

import com.ibm.sysmgt.lib.events.EventDetail;

import java.util.Enumeration;
import java.util.Vector;

/**
 * One record of the XML event definitions: the event key for the codes from..to under a
 * condition (-1: any condition), and the details an event of that key gets.
 */
public class EventParsingData {

    protected String key;
    protected byte[] from;
    protected byte[] to;
    /**
     * -1 matches any condition; findRecord prefers a record with the exact condition.
     */
    protected int condition;
    protected Vector details = new Vector(2);

    public EventParsingData(String _key, byte[] _from, byte[] _to, int _condition) {
        key = _key;
        // The arrays are kept, not copied, so changing them afterwards changes this record's
        // range.
        from = _from;
        to = _to;
        condition = _condition;
    }

    public String key() {
        return key;
    }

    public byte[] from() {
        return from;
    }

    public byte[] to() {
        return to;
    }

    public int condition() {
        return condition;
    }

    public void addEventDetail(EventDetail detail) {
        details.add(detail);
    }

    public Enumeration eventDetails() {
        return details.elements();
    }
}
