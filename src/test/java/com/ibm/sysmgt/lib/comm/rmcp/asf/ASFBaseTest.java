package com.ibm.sysmgt.lib.comm.rmcp.asf;

import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.comm.rmcp.RMCPProperties;
import com.ibm.sysmgt.lib.protocol.asf.PowerRequest;
import com.ibm.sysmgt.lib.protocol.dotcommand.events.SendASMEventsTest;

import java.io.File;
import java.net.InetAddress;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.ASFHost;

/**
 * TestASFCmds' jobs through ASFBase, as the main joins it, against the ASF host stand-in.
 */
public class ASFBaseTest {

    static ASFHost host;

    @BeforeClass
    public static void startHost() throws Exception {
        // the RMCP properties file goes to target/, not to ../data
        RMCPProperties.init("target");
        // Started with no user name and role 0, unlike the host in ASF2BaseTest.
        host = new ASFHost(new byte[20], new byte[20], null, 0);
        host.start();
    }

    @AfterClass
    public static void stopHost() throws Exception {
        host.stop();
    }

    static ASFBase open(ASFConnection con) throws Exception {
        ASFBase base = new ASFBase();
        base.openConnection(con);
        return base;
    }

    @Test
    public void opensWithAPingPingsAgainAndPowerUpReachesTheHost() throws Exception {
        ASFConnection con = new ASFConnection(InetAddress.getByName("127.0.0.1"));
        ASFBase base = open(con);
        // 130 pings carry the message tag past 127, where a tag read as a signed byte turns
        // negative.
        for (int i = 0; i < 130; i++)
            assertTrue(base.ping());   // the message tag goes past 127
        assertNull(base.sendCommand(new PowerRequest(PowerRequest.ASF_POWER_UP)));
        // The host records exactly one power action, 0x11, for power up.
        assertEquals(Collections.singletonList(new Integer(0x11)), host.getPowerActions());
        base.closeConnection(con);
    }

    @Test
    public void mainReportsAnOperationCodeThatIsNotHex() throws Exception {
        // the main ends in System.exit: run it in a child JVM, in target/ so its ../log and
        // ../data stay there
        File dir = new File("target/asf-main");
        // The child runs in this directory, so its relative ../log and ../data paths stay under
        // target/.
        dir.mkdirs();
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
                TestASFCmds.class.getName(), "127.0.0.1", "zz").directory(dir).redirectErrorStream(true).start();
        String out = SendASMEventsTest.output(p);
        // The three lines must appear adjacent and in this order, each ended by \n.
        assertTrue(out, out.indexOf("Connected to 127.0.0.1\nInvalid Power Operation Code zz\nConnection Closed") >= 0);
    }
}
