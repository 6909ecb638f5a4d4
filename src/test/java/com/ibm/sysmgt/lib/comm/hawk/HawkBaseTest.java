/*
 * Drives HawkBase against a seeded local driver: a system-information request, an alert handed to
 * a waiting listener, an alert-type temperature request and a VPD write, then shutdown. Each seed
 * line maps a command byte, or "alert", to the raw reply bytes the driver returns.
 */
package com.ibm.sysmgt.lib.comm.hawk;

import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.comm.LocalDriverSeed;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.AlertTemperatureRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgSystemInformationRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.MsgVPDWriteRequest;
import com.ibm.sysmgt.lib.protocol.hawk.common.request.VPDFieldInfo;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkAlertListener;
import com.ibm.sysmgt.lib.protocol.hawk.common.system.HawkAlertReader;
import java.util.Arrays;
import org.junit.Test;

public class HawkBaseTest {

    static final byte[] SYSTEM_INFORMATION = { 9, 0x51, 3, 2, 4, 1, 2, 1, 0, 4 };
    static final byte[] TEMPERATURES = { 9, (byte) 0xa4, 0, 0, 0, 0, 0x19, 0x2d, 0x2f, 0x21 };
    static final byte[] FAN_ALERT = { 3, (byte) 0xa2, 1, 0 };

    @Test(timeout = 30000)
    public void requestsAndAlertsThroughTheDriver() throws Exception {
        // The 0xa8 line answers the VPD write at the end. The alert line is the pending alert that
        // the reader picks up once initAlert starts it.
        LocalDriverSeed.use("hawk local 0x51 = 09 51 03 02 04 01 02 01 00 04\n"
            + "hawk local 0xa4 = 09 a4 00 00 00 00 19 2d 2f 21\n"
            + "hawk local alert = 03 a2 01 00\n"
            + "hawk local 0xa8 = 02 a8 00\n");
        HawkBase base = new HawkBase();
        assertArrayEquals(SYSTEM_INFORMATION, head(base.sendCommand(new MsgSystemInformationRequest()), 10));

        // the alert reader hands the pending fan alert to the listener of its type, and acknowledges it
        base.initAlert();
        HawkAlertListener fan = new HawkAlertListener((byte) 0xa2);
        // Registering while holding the listener's monitor means a notify cannot arrive before
        // wait begins. wait(5000) caps the delay, and the assertion below catches an alert that
        // never came.
        synchronized (fan) {
            base.getAlertQueue().registerForAlert(fan);
            fan.wait(5000);
        }
        assertArrayEquals(FAN_ALERT, head(fan.getAlert(), 4));
        HawkAlertReader reader = base.getAlertReader();
        // Holds the reader's monitor while stopping it and waits up to 5 seconds on it, so the
        // requests below run after the stop.
        synchronized (reader) {
            reader.stop();
            reader.wait(5000);
        }

        // an alert-type request is answered through the alert poll; its alert is acknowledged too
        assertArrayEquals(TEMPERATURES, head(base.sendCommand(new AlertTemperatureRequest()), 10));
        // a 130-byte VPD field: the length byte, 135, is read unsigned and the write is sent
        MsgVPDWriteRequest write = new MsgVPDWriteRequest(new VPDFieldInfo((byte) 0x10, 0x800, 0, 130), new byte[130]);
        assertArrayEquals(new byte[] { 2, (byte) 0xa8, 0 }, head(base.sendCommand(write), 3));
        // Both seeded alerts were taken, one by the listener and one by the temperature request,
        // so none is pending.
        assertNull(base.getOneAlert());
        assertTrue(base.doGracefulShutdown());
    }

    /**
     * Compares only the first n bytes of each buffer; Arrays.copyOf pads a shorter buffer with
     * zeros, and a null response stays null so the comparison fails.
     */
    static byte[] head(byte[] buffer, int n) {
        return null == buffer ? null : Arrays.copyOf(buffer, n);
    }
}
