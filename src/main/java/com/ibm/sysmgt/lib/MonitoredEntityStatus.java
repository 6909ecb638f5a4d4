package com.ibm.sysmgt.lib;

/**
 * The status of one monitored entity (a voltage, a temperature ...) as a StatusProvider reports
 * it: its state, 0 normal and 1 outside a bound, and the event code that tells which entity and
 * which bound.
 */
public class MonitoredEntityStatus {

    protected int state;
    protected byte[] code;

    public MonitoredEntityStatus(int _state, byte[] _code) {
        state = _state;
        // Stored as given, not copied: getCode hands out this same array, so changing it changes
        // this status.
        code = _code;
    }

    public int getState() {
        return state;
    }

    public byte[] getCode() {
        return code;
    }
}
