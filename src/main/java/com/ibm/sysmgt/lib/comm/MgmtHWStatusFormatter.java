package com.ibm.sysmgt.lib.comm;

/**
 * One block of the management hardware summary status (InbandAccess): [0] the management hardware
 * family (as getManagementHardwareFamily: 1 dot command, 2 Hawk), [1] the overall status, [2] the
 * number of entries that follow, then one status byte per entry (a dot command SP instance).
 * Status codes: 1 present, 2 driver library or resources not available, 3 no instance or
 * communication failed, 5 the driver reports a nonzero status; 0 not set.
 */
public class MgmtHWStatusFormatter {

    protected static final int OFFSET_OVERALL_STATUS = 1;
    protected static final int OFFSET_ENTRY_COUNT = 2;

    /** A block of the family with no status set and no entries. */
    protected static byte[] newResponse(byte family) {
        // {family, 0, 0}: overall status 0 (not set) and no entries yet.
        return new byte[] { family, 0, 0 };
    }

    public static byte[] setOverallStatus(byte[] response, byte status) {
        // Written in place, and the same array is returned, so the caller's block changes too.
        response[OFFSET_OVERALL_STATUS] = status;
        return response;
    }
}
