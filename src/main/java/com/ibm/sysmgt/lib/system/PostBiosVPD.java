package com.ibm.sysmgt.lib.system;

import java.util.GregorianCalendar;

/**
 * The POST/BIOS VPD of a system, as PostBiosVPDProvider reads it.
 */
public class PostBiosVPD {

    protected String buildID;
    protected String serialNumber;
    protected String machineModel;
    protected GregorianCalendar date;
    protected String filename;
    protected int revision;
    /** false when the block is marked invalid (a zero byte after the model field) */
    protected boolean valid;

    /**
     * All values are kept as given; date is the caller's own GregorianCalendar, not a copy.
     */
    public PostBiosVPD(String _buildID, String _serialNumber, String _machineModel,
                       GregorianCalendar _date, String _filename, int _revision, boolean _valid) {
        buildID = _buildID;
        serialNumber = _serialNumber;
        machineModel = _machineModel;
        date = _date;
        filename = _filename;
        revision = _revision;
        valid = _valid;
    }

    public String serialNumber() {
        return serialNumber;
    }

    public String buildID() {
        return buildID;
    }

    public String filename() {
        return filename;
    }

    public String machineModel() {
        return machineModel;
    }

    public GregorianCalendar date() {
        // Returns the held calendar itself, so changing it changes this VPD's date.
        return date;
    }

    public int revision() {
        return revision;
    }
}
