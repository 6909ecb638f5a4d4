package com.ibm.sysmgt.lib.system.vpd;

/**
 * The week and two-digit year a module was made, e.g. "3205" in its VPD is week 32 of (20)05.
 */
public class ManufactureDate {

    protected int week;
    /**
     * Two digits, as the VPD holds them: 05 for 2005.
     */
    protected int year;

    public ManufactureDate(int _week, int _year) {
        week = _week;
        year = _year;
    }
}
