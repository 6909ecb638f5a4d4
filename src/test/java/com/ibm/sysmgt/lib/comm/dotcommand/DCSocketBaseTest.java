/*
 * Tests DCSocketBase and PingSocketBase over loopback against a ServiceProcessor from the stubs
 * package, built from a seed text. Each test calls start with its seed, drives a socket base
 * through logon, commands and logoff, and the @After method stops the processor held in sp. Every
 * test must call start, since stop uses that field.
 */
package com.ibm.sysmgt.lib.comm.dotcommand;

import static org.junit.Assert.*;

import com.ibm.sysmgt.lib.exception.CommAccessException;
import com.ibm.sysmgt.lib.exception.CommBufferException;
import com.ibm.sysmgt.lib.exception.CommSessionStateException;
import com.ibm.sysmgt.lib.protocol.dotcommand.CommandFormatter;
import java.net.InetAddress;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import stubs.SPStore;
import stubs.ServiceProcessor;

public class DCSocketBaseTest {

    /**
     * Gives the account the tests log on with, a reply for 1.4, and for 8.1 a quoted string and a
     * zero byte, which ping later returns.
     */
    static final String SEED = "user USERID\npassword PASSW0RD\n"
        + "1.4 = 00 06\n"                                  // packet size 1536
        + "8.1 = \"(name=sp1)\" 00\n";
    /**
     * Command 2.4: the first test sends 7, 8 with it and expects them back from a plain send.
     */
    static final byte[] CMD = { 2, 4 };

    ServiceProcessor sp;

    ServiceProcessor start(String seed) throws Exception {
        // Keeps the started processor in sp so the @After method can stop it.
        return sp = ServiceProcessor.start(SPStore.fromString(seed));
    }

    @After
    public void stop() throws Exception {
        sp.stop();
    }

    static InetAddress loopback() throws Exception {
        return InetAddress.getByName("127.0.0.1");
    }

    @Test
    public void logonSendCommandLogoff() throws Exception {
        start(SEED);
        DCSocketBase base = new DCSocketBase(loopback(), "USERID", "PASSW0RD");
        base.logon();
        // With true and data, format sends 7, 8 along with the command; this reply is only checked
        // with validate.
        byte[] reply = base.sendCommand(CommandFormatter.format(true, CMD, new byte[] { 7, 8 }));
        assertTrue(CommandFormatter.validate(reply));
        // Without data the same command must answer with the 7, 8 sent before.
        reply = base.sendCommand(CommandFormatter.format(CMD));
        assertArrayEquals(new byte[] { 7, 8 }, CommandFormatter.getData(reply));
        base.logoff();
        // Once logged off, the base must refuse to send with CommSessionStateException.
        try {
            base.sendCommand(CommandFormatter.format(CMD));
            fail("sent after logoff");
        } catch (CommSessionStateException expected) {
        }
    }

    @Test
    public void wrongPasswordIsRefusedAndClosesTheSocket() throws Exception {
        start(SEED);
        DCSocketBase base = new DCSocketBase(loopback(), "USERID", "wrong");
        try {
            base.logon();
            fail("logged on with a wrong password");
        } catch (CommAccessException expected) {
        }
        // A refused logon must also leave spSocket closed.
        assertTrue(base.spSocket.isClosed());
    }

    @Test
    public void bufferSizeFollowsTheMaxPacketSize() throws Exception {
        // A 2.4 reply of 2100 characters, more than the 2048-byte buffer asserted below, so
        // reading it must fail with CommBufferException.
        char[] big = new char[2100];
        Arrays.fill(big, 'a');
        start(SEED + "2.4 = \"" + new String(big) + "\"\n");
        DCSocketBase base = new DCSocketBase(loopback(), "USERID", "PASSW0RD");
        base.logon();
        // The buffer size is set during logon; the test expects 2048 with this seed.
        assertEquals(2048, base.bufferSize());
        try {
            base.sendCommand(CommandFormatter.format(CMD));
            fail("a reply larger than the buffer was read");
        } catch (CommBufferException expected) {
        }
        // Logoff must still succeed after the buffer error.
        base.logoff();
    }

    @Test
    public void pingReturnsTheSLPAttributesAndTellsBadCredentials() throws Exception {
        start(SEED);
        PingSocketBase ping = new PingSocketBase();
        ping.setDestination(loopback());
        ping.setUserid("USERID");
        ping.setPassword("PASSW0RD");
        // ping returns the 8.1 string whether or not the password is right; only accessDenied
        // tells the two cases apart.
        assertEquals("(name=sp1)", ping.ping());
        assertFalse(ping.accessDenied());

        ping.setPassword("wrong");
        assertEquals("(name=sp1)", ping.ping());
        assertTrue(ping.accessDenied());
    }
}
