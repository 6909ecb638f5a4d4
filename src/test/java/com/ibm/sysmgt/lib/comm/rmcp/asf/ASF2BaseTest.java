/*
 * Tests ASF2Base session setup against an ASFHost from the stubs package that holds user key KU,
 * generator key KG, user operator and role 1. The host starts once for the class, after
 * RMCPProperties is pointed at target, and each test opens its own connection to it on loopback.
 */
package com.ibm.sysmgt.lib.comm.rmcp.asf;

import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.comm.rmcp.RMCPProperties;
import com.ibm.sysmgt.lib.exception.CommConnectionException;
import com.ibm.sysmgt.lib.protocol.asf.PowerRequest;

import java.net.InetAddress;
import java.util.Arrays;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.ASFHost;

/**
 * TestASF2Cmds' jobs through ASF2Base, as the main joins it, against the ASF host stand-in started
 * with its own keys, user and role.
 */
public class ASF2BaseTest {

    /**
     * Filled in startHost before the host is built, so host and client hold the same key bytes.
     */
    static final byte[] KU = new byte[20];
    static final byte[] KG = new byte[20];
    static ASFHost host;

    @BeforeClass
    public static void startHost() throws Exception {
        // RMCP properties are kept under target for these tests.
        RMCPProperties.init("target");
        Arrays.fill(KU, (byte) 0x11);
        Arrays.fill(KG, (byte) 0x22);
        host = new ASFHost(KU, KG, "operator", 1);
        host.start();
    }

    @AfterClass
    public static void stopHost() throws Exception {
        host.stop();
    }

    @Test
    public void sessionOpensThroughRAKPPingsPowerCyclesAndCloses() throws Exception {
        ASF2Connection con = new ASF2Connection(InetAddress.getByName("127.0.0.1"), "operator", 1, KU, KG);
        ASF2Base base = new ASF2Base();
        // ping, open session, RAKP 1-4, then a ping inside the session
        base.openConnection(con);
        assertTrue(base.ping());
        // A power cycle gets no reply object; the host records action 0x13 for it.
        assertNull(base.sendCommand(new PowerRequest(PowerRequest.ASF_POWER_CYCLE)));
        assertEquals(Collections.singletonList(new Integer(0x13)), host.getPowerActions());
        base.closeConnection(con);
    }

    @Test
    public void aUserKeyOtherThanTheHostsFailsRAKP2() throws Exception {
        // A key other than KU, so the host's RAKP 2 reply fails the integrity check and
        // openConnection throws with this exact message.
        byte[] otherKu = new byte[20];
        ASF2Connection con = new ASF2Connection(InetAddress.getByName("127.0.0.1"), "operator", 1, otherKu, KG);
        try {
            new ASF2Base().openConnection(con);
            fail("session opened with a wrong Ku");
        } catch (CommConnectionException e) {
            assertEquals("RAKP2 Failed Integrity Authentication", e.getMessage());
        }
    }
}
