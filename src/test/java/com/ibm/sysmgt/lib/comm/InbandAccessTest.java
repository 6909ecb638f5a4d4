package com.ibm.sysmgt.lib.comm;

import static org.junit.Assert.*;

import org.junit.Test;

public class InbandAccessTest {

    @Test
    public void sessionForAnIndexAndSummaryStatus() throws Exception {
        // Two dot command instances; every 1.6 query answers 04, the SP type asserted below.
        LocalDriverSeed.use("instances 2\n1.6 = 04\nhawk local 0x51 = 09 51 03 02 04 01 02 01 00 04\n");
        // a dot command SP instance, logged on through the driver
        assertEquals(4, InbandAccess.getCommSessionForIndex(1).getConnectedSPType());
        // dot command block: family 1, present, 2 instances, each present; Hawk block: family 2, present
        assertArrayEquals(new byte[] { 1, 1, 2, 1, 1, 2, 1, 0 }, InbandAccess.getMgmtHWSummaryStatus());
    }
}
