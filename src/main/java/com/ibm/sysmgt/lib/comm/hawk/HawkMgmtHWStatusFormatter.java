package com.ibm.sysmgt.lib.comm.hawk;

import com.ibm.sysmgt.lib.comm.MgmtHWStatusFormatter;

/**
 * The Hawk block of the management hardware summary status: family 2 and its overall status, no
 * entries (see MgmtHWStatusFormatter).
 */
public class HawkMgmtHWStatusFormatter extends MgmtHWStatusFormatter {

    public static byte[] getDefaultResponse() {
        // {2, 0, 0}: family 2, the Hawk value of getManagementHardwareFamily, with no entries.
        return newResponse((byte) 2);
    }
}
