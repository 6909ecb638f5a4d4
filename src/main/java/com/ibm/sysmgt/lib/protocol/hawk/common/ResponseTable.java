package com.ibm.sysmgt.lib.protocol.hawk.common;

import java.util.HashMap;

/**
 * The response class for each alert id of a machine family (its factory's alert map), used to
 * parse alerts and log entries.
 */
public class ResponseTable {

    /** Byte alert id -> Class */
    protected HashMap table;

    public ResponseTable(HashMap _table) {
        table = _table;
    }

    /**
     * The class that parses alerts with this id, or null when the table has none.
     */
    public Class getResponseClassFromTable(byte alertId) {
        // Keys must be Byte objects; an Integer key with the same value would never match here.
        return (Class)table.get(new Byte(alertId));
    }
}
