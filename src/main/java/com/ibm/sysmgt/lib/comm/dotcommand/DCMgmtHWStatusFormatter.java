package com.ibm.sysmgt.lib.comm.dotcommand;

import com.ibm.sysmgt.lib.comm.MgmtHWStatusFormatter;

/**
 * The dot command block of the management hardware summary status: family 1, then one entry per
 * SP instance (see MgmtHWStatusFormatter).
 */
public class DCMgmtHWStatusFormatter extends MgmtHWStatusFormatter {

    public static byte[] getDefaultResponse() {
        return newResponse((byte) 1);
    }

    /** The block with the status of one more SP instance appended. */
    public static byte[] addSPStatus(byte[] response, byte status) {
        // The input array is left as it was; callers must keep the result. Example: {1,0,0} plus
        // status 1 gives {1,0,1,1}, count 1.
        byte[] added = new byte[response.length + 1];
        System.arraycopy(response, 0, added, 0, response.length);
        added[response.length] = status;
        added[OFFSET_ENTRY_COUNT]++;
        return added;
    }
}
