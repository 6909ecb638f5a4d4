package com.ibm.sysmgt.lib.comm;

import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.comm.hawk.HawkCommSession;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkSystemTemperatureProvider;
import org.junit.Test;

public class InbandAccessHawkTest {

    @Test
    public void hawkSessionWhenTheSPDriverHasNoInstance() throws Exception {
        // The seed sets no instance count, so index 0 has to be served from these Hawk local
        // replies.
        LocalDriverSeed.use("hawk local 0x51 = 09 51 03 02 04 01 02 01 00 04\n"
            + "hawk local 0xa4 = 09 a4 00 00 00 00 19 2d 2f 21\n");
        CommSession session = InbandAccess.getCommSessionForIndex(0);
        // box id 3 in the system information
        assertEquals(HawkCommSession.SP_TYPE_HAWK_AVATAR, session.getConnectedSPType());
        // ambient 0x19, through the alert poll
        assertEquals(25.0, new HawkSystemTemperatureProvider(session).systemAmbientTemperature(), 0);
        // dot command block: family 1, no instance (3); Hawk block: family 2, present
        assertArrayEquals(new byte[] { 1, 3, 0, 2, 1, 0 }, InbandAccess.getMgmtHWSummaryStatus());
    }
}
